/*
 * Packs non-negative integers into bytes as Elias gamma codes of x + 1, and unpacks them again.
 */
package monotone

// Elias gamma code of x + 1: as many zeros as x + 1 has bits after its leading one, then its bits.
// The bits are packed into bytes, the last one padded with zeros.
fun encode(s: List<Int>): List<Int> {
    val bits = ArrayList<Int>()
    for (x in s) {
        // len is the bit length of x + 1, e.g. x=4 gives 101, so len is 3 and the output is 00101.
        val len = 32 - Integer.numberOfLeadingZeros(x + 1)
        repeat(len - 1) { bits.add(0) }
        for (i in len - 1 downTo 0) {
            bits.add(((x + 1) shr i) and 1)
        }
    }
    // A short final chunk is shifted left, so its padding zeros sit in the low bits, e.g. a lone
    // bit 1 becomes 0b10000000.
    return bits.chunked(8).map { byte -> byte.fold(0, { acc, b -> acc * 2 + b }) shl (8 - byte.size) }
}

fun decode(e: List<Int>): List<Int> {
    // Each byte expands most significant bit first, matching the order encode packed them in.
    val bits = e.flatMap { byte -> (7 downTo 0).map { (byte shr it) and 1 } }
    val result = ArrayList<Int>()
    var i = 0
    while (true) {
        var zeros = 0
        while (i < bits.size && bits[i] == 0) {
            zeros += 1
            i += 1
        }
        // zeros with no one after them are only the padding of the last byte
        if (i == bits.size) {
            break
        }
        var x = 0
        // The code of x + 1 is zeros + 1 bits long, starting at its leading one.
        repeat(zeros + 1) { x = x * 2 + bits[i++] }
        result.add(x - 1)
    }
    return result
}

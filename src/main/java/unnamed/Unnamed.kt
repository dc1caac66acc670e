/*
 * Shares the symbol range and the console-driven file wrapper that both the encoder and the
 * decoder use.
 */
package unnamed

import java.io.File

// The symbols are the bytes of a file read as 0..255.
const val ALPHABET = 256

// Asks for the input file and, with label, for the output file, then writes what block makes of the
// input's bytes.
fun transformFile(label: String, block: (List<Int>) -> List<Int>) {
    print("input file name: ")
    // readLine() returns null once input is exhausted, so !! throws here.
    val input = readLine()!!
    print("$label: ")
    val output = readLine()!!

    // Masking with 0xFF turns signed bytes into 0..255, e.g. -56 becomes 200.
    val result = block(File(input).readBytes().map { it.toInt() and 0xFF })

    // toByte keeps only the low 8 bits, so block must return values in 0..255.
    File(output).writeBytes(result.map { it.toByte() }.toByteArray())
}

/*
 * Compresses a file by applying Burrows-Wheeler, then move-to-front, then gamma coding, and prints
 * the sizes before and after.
 */
package encoder

import unnamed.transformFile

fun main() {
    transformFile("a short name for a new archive") {
        println("initial : ${it.size} bytes")

        val (s, index) = barrows.encode(it)
        val m = mtf.encode(s)

        // The index goes first, so the decoder reads it back as d[0].
        val e = monotone.encode(listOf(index) + m)

        println("encrypted : ${e.size} bytes")
        e
    }
}

/*
 * Undoes the archive format: it gamma-decodes the bytes, splits off the leading transform row,
 * reverses move-to-front, then inverts Burrows-Wheeler.
 */
package decoder

import unnamed.transformFile

fun main() {
    transformFile("output file name") {
        val d = monotone.decode(it)

        // The encoder stores the transform row ahead of the move-to-front output.
        val index = d[0]
        val m = d.drop(1) // mtf input without index

        val s = mtf.decode(m)

        barrows.decode(s, index)
    }
}

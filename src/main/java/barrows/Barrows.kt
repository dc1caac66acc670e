/*
 * Computes the Burrows-Wheeler transform of a symbol list and its inverse, plus a demo that
 * round-trips a sample string. encode sorts all cyclic shifts by prefix doubling with counting
 * sorts over rank classes, then returns the column of symbols that precede the sorted shifts and
 * the row where the unshifted input landed. decode needs exactly that pair to rebuild the input.
 */
package barrows

import unnamed.ALPHABET
import kotlin.math.ceil
import kotlin.math.log

// Burrows-Wheeler transform: sorts the cyclic shifts of s and returns the last column with the row of the original string
fun encode(s: List<Int>): Pair<List<Int>, Int> {
    val n = s.size
    if (n == 0) {
        return listOf<Int>() to 0
    }
    // This is the number of doubling passes. After the first-symbol sort, pass h sorts by 2^(h+1)
    // symbols, so n=5 needs 3 passes (prefixes 2, 4, 8 ≥ 5) and n=1 needs none.
    val logn = ceil(log(n.toDouble(), 2.0)).toInt()

    // classes counts distinct ranks, and c[i] holds the rank class of the shift starting at i, so
    // shifts with equal current prefixes share a class.
    var classes = 0
    val c = Array(n, { 0 })
    // Sized n + ALPHABET because it counts symbols first and rank classes (up to n) in later
    // passes.
    val cnt = Array(n + ALPHABET, { 0 })
    // p lists shift starts in sorted order and is rebuilt by every pass.
    val p = Array(n, { it })

    for (i in 0 until n) {
        // Symbols must lie in 0 until ALPHABET.
        cnt[s[i]] += 1
    }

    for (i in 1 until ALPHABET) {
        cnt[i] = cnt[i] + cnt[i - 1]
    }

    // Equal symbols land in reverse input order, which is harmless because they receive the same
    // class below.
    for (i in 0 until n) {
        cnt[s[i]] = cnt[s[i]] - 1
        p[cnt[s[i]]] = i
    }

    c[p[0]] = 0
    classes = 1

    for (i in 1 until n) {
        if (s[p[i]] != s[p[i - 1]]) {
            classes += 1
        }
        c[p[i]] = classes - 1
    }

    val pn = Array(n, { 0 })
    val cn = Array(n, { 0 })

    // each pass doubles the length of the prefixes the shifts are sorted by
    for (h in 0 until logn) {
        for (i in 0 until n) {
            // Shifts are already sorted by their first 2^h symbols, so stepping back 2^h orders
            // these shifts by their second half.
            pn[i] = p[i] - (1 shl h)
            // Wrap around the cyclic string, e.g. with n=5 and h=1, start 1 steps back to 4.
            if (pn[i] < 0) {
                pn[i] = pn[i] + n
            }
            cnt[i] = 0
        }
        for (i in 0 until n) {
            cnt[c[pn[i]]] += 1
        }
        for (i in 1 until classes) {
            cnt[i] = cnt[i] + cnt[i - 1]
        }
        // Walking backward keeps the counting sort stable, preserving the second-half order among
        // equal first halves.
        for (i in n - 1 downTo 0) {
            cnt[c[pn[i]]] = cnt[c[pn[i]]] - 1
            p[cnt[c[pn[i]]]] = pn[i]
        }
        // New classes go into cn so that the comparison below still reads the previous pass's c.
        cn[p[0]] = 0
        classes = 1

        for (i in 1 until n) {
            // Two shifts share a class only if both halves match.
            if (c[p[i]] != c[p[i - 1]] || c[(p[i] + (1 shl h)) % n] != (c[(p[i - 1] + (1 shl h)) % n])) {
                classes += 1
            }
            cn[p[i]] = classes - 1
        }

        for (i in 0 until n) {
            c[i] = cn[i]
        }
    }

    // The last column holds the symbol before each shift, e.g. for n=5 shift 0 gives s[4].
    return p.map { s[(it + n - 1) % n] } to p.indexOf(0)
}

// inverse Burrows-Wheeler transform from the last column and the row of the original string
fun decode(s: List<Int>, index: Int): List<Int> {
    val n = s.size
    if (n == 0) {
        return listOf()
    }
    val cnt = Array(ALPHABET, { 0 })

    for (i in 0 until n) {
        cnt[s[i]] += 1
    }

    var sum = 0
    for (i in 0 until ALPHABET) {
        sum += cnt[i]
        // Exclusive prefix sum: counts [2,1,3] give first rows [0,2,3].
        cnt[i] = sum - cnt[i]
    }

    // t maps a row of the sorted first column to the last-column row holding the same occurrence
    // of that symbol, since equal symbols keep their relative order in both columns.
    var t = Array(n, { 0 })
    for (i in 0 until n) {
        t[cnt[s[i]]] = i
        cnt[s[i]] += 1
    }

    // Following t from the original row yields the symbols front to back.
    var j = t[index]
    var result = Array(n, { 0 })
    for (i in 0 until n) {
        result[i] = s[j]
        j = t[j]
    }

    return result.toList()
}

fun main() {
    // The sample's character codes stay below ALPHABET.
    val input = "ABACABAkokokoavafasdasca3r124e".map { it.toInt() }
    println("input=$input")
    val (output, index) = encode(input)
    println("output=${output.joinToString(", ", "[", "]")} $index")
    val input2 = decode(output, index)
    println("input2=$input2")
    println("equals: ${input == input2}")
}

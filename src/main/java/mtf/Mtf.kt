/*
 * Replaces each symbol with its current position in a list of all ALPHABET symbols, moving it to
 * the front, so repeats become small numbers and decode can reverse it.
 */
package mtf

import unnamed.ALPHABET

// move-to-front: writes each symbol's position in the list and moves the symbol to the front
fun encode(s: List<Int>): List<Int> {
    val order = MutableList(ALPHABET, { it })
    return s.map {
        // For example, [1,1,0,3] encodes to [1,0,1,3], because 1 starts at position 1 and then
        // sits at the front.
        val i = order.indexOf(it)
        order.add(0, order.removeAt(i))
        i
    }
}

// inverse move-to-front: takes the symbol at each position and moves it to the front
fun decode(m: List<Int>): List<Int> {
    val order = MutableList(ALPHABET, { it })
    return m.map {
        order.add(0, order.removeAt(it))
        order[0]
    }
}

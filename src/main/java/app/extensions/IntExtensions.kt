package app.extensions

/**
 * Counts how many zeros are in this number
 * */
fun Int.countZeros(): Int {
    // Counts zero digits in the decimal text, ignoring a minus sign: 100 gives 2, and 0 gives 1.
    return this.toString().count { it == '0' }
}

package extensions

/**
 * A name is invalid when it holds a character other than letters, whitespace, '.' and '-'.
 */
val String.isInvalidName: Boolean
    get() = any { !it.isLetter() && !it.isWhitespace() && it != '.' && it != '-' }

package app.util5

/**
 * Unit is a singleton, so this is the same object as Unit.
 */
val unit: Unit = Unit

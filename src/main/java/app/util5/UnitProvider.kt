package app.util5

/**
 * Unit is a singleton, so this is the same object as Unit.
 */
val unit: Unit = Unit

/**
 * The same Unit under the names callers use.
 */
object UnitProvider {
    val unit: Unit = Unit
    fun provide() = Unit
    fun get() = Unit
    fun getUnit() = Unit
}

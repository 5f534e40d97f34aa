/*
 * Leveled logging contract taking a format text and arguments; error also takes a throwable.
 */
package logging

interface Logger {

    fun debug(text: String, vararg args: Any)

    fun warning(text: String, vararg args: Any)

    fun verbose(text: String, vararg args: Any)

    fun info(text: String, vararg args: Any)

    fun error(t: Throwable, text: String, vararg args: Any)
}

package logging

import yL.a_2

/**
 * Every level forwards text and arguments unchanged with the same empty tag.
 */
internal class DefaultLogger : PlantableLogger {

    // An empty tag makes CallerTagTree fall back to its default tag
    private val currentTag: String
        get() {
            return ""
        }

    /**
     * Each call adds another CallerTagTree, so LogState guards against repeats.
     */
    override fun plantTree() {
        a_2.n(CallerTagTree())
    }

    override fun debug(text: String, vararg args: Any) {
        a_2.o(currentTag).a(text, *args)
    }

    override fun warning(text: String, vararg args: Any) {
        a_2.o(currentTag).m(text, *args)
    }

    override fun verbose(text: String, vararg args: Any) {
        a_2.o(currentTag).l(text, *args)
    }

    override fun info(text: String, vararg args: Any) {
        a_2.o(currentTag).g(text, *args)
    }

    override fun error(t: Throwable, text: String, vararg args: Any) {
        a_2.o(currentTag).b(t, text, *args)
    }
}

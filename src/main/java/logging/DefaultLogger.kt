/*
 * Sends each level to Timber under an empty tag, so CallerTagTree replaces it with its default tag
 * and adds the caller location. plantTree has to run first for these calls to reach that tree.
 */
package logging

import timber.log.Timber

internal class DefaultLogger : PlantableLogger {

    // An empty tag makes CallerTagTree fall back to its default tag
    private val currentTag: String
        get() {
            return ""
        }

    override fun plantTree() {
        // Every call plants one more tree; LogState calls this only on its first enable(true).
        Timber.plant(CallerTagTree())
    }

    override fun debug(text: String, vararg args: Any) {
        Timber.tag(currentTag).d(text, *args)
    }

    override fun warning(text: String, vararg args: Any) {
        Timber.tag(currentTag).w(text, *args)
    }

    override fun verbose(text: String, vararg args: Any) {
        Timber.tag(currentTag).v(text, *args)
    }

    override fun info(text: String, vararg args: Any) {
        Timber.tag(currentTag).i(text, *args)
    }

    override fun error(t: Throwable, text: String, vararg args: Any) {
        Timber.tag(currentTag).e(t, text, *args)
    }
}

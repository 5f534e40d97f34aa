/*
 * A Timber debug tree that prefixes each message with the calling file name and line number. It
 * reads these from a fresh stack trace at a fixed depth, and an empty tag is replaced by the
 * default tag and moves that depth one frame deeper.
 */
package logging

import java.util.regex.Pattern
import timber.log.Timber.DebugTree

internal class CallerTagTree : DebugTree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // A null tag is not replaced: it stays null and uses depth 5.
        val adjustedTag = if (tag?.isEmpty() == true) DEFAULT_TAG else tag
        // Index of the caller's frame in the synthetic stack trace
        val offsetLevel = if (tag?.isEmpty() == true) 6 else 5
        val stElements = Throwable().stackTrace
        // A trace too short to reach that depth makes logging throw instead of writing.
        if (stElements.size > offsetLevel) {
            val element = stElements[offsetLevel]
            // A frame without a file name yields an empty string, and only the text before the
            // first delimiter is kept.
            val inlineFunctionName = fileNameOf(element).split("\\$").first()

            super.log(
                priority,
                adjustedTag,
                "($inlineFunctionName:${stElements[offsetLevel].lineNumber}) -> $message",
                t
            )
        } else {
            throw IllegalStateException("Synthetic stacktrace didn't have enough elements: are you using proguard?")
        }
    }

    private fun fileNameOf(element: StackTraceElement) = element.fileName ?: ""

    companion object {
        private const val DEFAULT_TAG = "AppLog"
        private val DOLLAR_SUFFIX_PATTERN =
            Pattern.compile("""(\${'$'}\d+)+${'$'}""") // classname$number$number
    }
}

/*
 * Entry point for app logging. Each level function does nothing until LogState is enabled. After
 * that it sends the text and arguments to LogState's logger, with any Map argument turned into a
 * JSON string. It also records the raw text through LogBoxLogger as a LOGCAT entry. The two paths
 * differ: the logger gets the format arguments, while LogBox gets only the unformatted text with a
 * one-letter level prefix.
 */
package logging

import app.logbox.LogBoxLogger
import app.logbox.model.LogDestination
import app.logbox.model.LogTag
import org.json.JSONObject

object LogHelper {

    private enum class Level {
        ERROR, WARNING, INFO, DEBUG, VERBOSE
    }

    /**
     * Only Map arguments change: mapOf("a" to 1) becomes the string {"a":1}, and other values pass
     * through as they are.
     */
    private inline fun Array<out Any>.mapArgs() = this.map { if (it is Map<*, *>) it.mapToJson() else it }.toTypedArray()

    private fun logToLogcat(type: Level, message: String) {

        val logMessage = when(type) {
            Level.ERROR -> {"e: $message"}
            Level.WARNING -> {"w: $message"}
            Level.INFO -> {"i: $message"}
            Level.DEBUG -> {"d: $message"}
            Level.VERBOSE -> {"v: $message"}
        }

        // Fields that describe a request get empty values; the prefixed text goes in as method and
        // the plain text as body.
        LogBoxLogger.logRequest(
            destination = LogDestination.LOGCAT,
            method = logMessage,
            tag = LogTag.Default.DEFAULT,
            pathSegments = emptyList(),
            urlString = "",
            parameters = emptyList(),
            body = message,
            time = System.currentTimeMillis()
        )
    }

    private fun Map<*, *>?.mapToJson(): String = when (this) {
        null -> "{}"
        else -> JSONObject(this).toString()
    }

    fun debug(text: String, vararg args: Any) {
        if (LogState.isEnabled) {
            LogState.logger.debug(text, *args.mapArgs())
            LogHelper.logToLogcat(Level.DEBUG, text)
        }
    }

    fun errorWithCause(t: Throwable, text: String, vararg args: Any) {
        if (LogState.isEnabled) {
            LogState.logger.error(t, text, *args.mapArgs())
            LogHelper.logToLogcat(Level.ERROR, text)
        }
    }

    fun errorFromThrowable(t: Throwable, vararg args: Any) {
        // The message is empty, so only the throwable and the arguments describe the error.
        errorWithCause(t, "", *args)
    }

    fun info(text: String, vararg args: Any) {
        if (LogState.isEnabled) {
            LogState.logger.info(text, *args.mapArgs())
            LogHelper.logToLogcat(Level.INFO, text)
        }
    }

    fun verbose(text: String, vararg args: Any) {
        if (LogState.isEnabled) {
            LogState.logger.verbose(text, *args.mapArgs())
            LogHelper.logToLogcat(Level.VERBOSE, text)
        }
    }

    fun warning(text: String, vararg args: Any) {
        if (LogState.isEnabled) {
            LogState.logger.warning(text, *args.mapArgs())
            LogHelper.logToLogcat(Level.WARNING, text)
        }
    }
}

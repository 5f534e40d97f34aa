/*
 * Origin tags carried by a LogTrace: app, SDK or network.
 */
package app.analytics.events2

sealed class LogSource {
    object AppSource: LogSource()

    object SdkSource: LogSource()

    object NetworkSource: LogSource()
}

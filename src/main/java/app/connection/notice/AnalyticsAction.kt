/*
 * Tags an analytic event string as belonging either to a screen or to feedback.
 */
package app.connection.notice

sealed class AnalyticsAction(
    private val analyticEvent: String
) {
    class ScreenAnalyticsAction(analyticEvent: String): AnalyticsAction(analyticEvent = analyticEvent)

    class FeedbackAnalyticsAction(analyticEvent: String): AnalyticsAction(analyticEvent = analyticEvent)
}

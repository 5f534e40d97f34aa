/*
 * Defines fixed feedback screens, each bundling an image, title and message resource with one
 * primary button whose action carries an analytic event string. Every variant is a data object, so
 * each is a single instance compared by type, and any of them can serve as a ConnectionState.
 */
package app.connection.notice

import app.resources.DrawableRes
import app.ids.ResourceIds

sealed class FeedbackScreenUi(
    val image: Int,
    val title: Int,
    val message: Int,
    val primaryBtn: ButtonInfo
) : ConnectionState {
    /**
     * Pairs the button label resource with the analytics action fired for that button.
     */
    data class ButtonInfo(
        val text: Int,
        val action: AnalyticsAction
    )

    data object ThanksForYourFeedbackStateUi : FeedbackScreenUi(
        image = DrawableRes.thanksImage,
        title = ResourceIds.thanksTitle,
        message = ResourceIds.thanksMessage,
        primaryBtn = ButtonInfo(
            text = ResourceIds.continueButton,
            action = AnalyticsAction.ScreenAnalyticsAction(analyticEvent = "support_thanks_continue")
        )
    )

    data object UnrecoverableFeedbackStateUi : FeedbackScreenUi(
        image = DrawableRes.connectionFailedImage,
        title = ResourceIds.connectionFailedTitle,
        message = ResourceIds.connectionFailedMessage,
        primaryBtn = ButtonInfo(
            text = ResourceIds.continueButton,
            action = AnalyticsAction.FeedbackAnalyticsAction(analyticEvent = "bluetooth_connection_failed_continue")
        )
    )

    /**
     * Holds exactly the same values as ThanksForYourFeedbackStateUi, so only its type tells the
     * two apart.
     */
    data object ThanksForYourFeedbackFromUnrecoverableErrorStateUi : FeedbackScreenUi(
        image = DrawableRes.thanksImage,
        title = ResourceIds.thanksTitle,
        message = ResourceIds.thanksMessage,
        primaryBtn = ButtonInfo(
            text = ResourceIds.continueButton,
            action = AnalyticsAction.ScreenAnalyticsAction(analyticEvent = "support_thanks_continue")
        )
    )

    /**
     * Shares every resource and the event string with UnrecoverableFeedbackStateUi, but wraps the
     * event as a ScreenAnalyticsAction instead of a FeedbackAnalyticsAction.
     */
    data object RecoverableFeedbackStateUi : FeedbackScreenUi(
        image = DrawableRes.connectionFailedImage,
        title = ResourceIds.connectionFailedTitle,
        message = ResourceIds.connectionFailedMessage,
        primaryBtn = ButtonInfo(
            text = ResourceIds.continueButton,
            action = AnalyticsAction.ScreenAnalyticsAction(analyticEvent = "bluetooth_connection_failed_continue")
        )
    )
}

/*
 * Turns a notice alert into a visible warning view state. It picks the title and description
 * resources by whether the alert is read or unread, and formats the alert's timestamp as a day and
 * a time.
 */
package charger.securitywarning

import app.ralrofen.Notice
import app.datetime.DateUtils
import app.di5.ResourceIds

class SecurityWarningMapper {
    /**
     * Each when covers ReadAlert and UnreadAlert with no else branch. Because each is used as an
     * expression, it compiles only while these are the only Alert subtypes.
     */
    fun map(warning: Notice.Alert) = SecurityWarningViewState(
        isVisible = true,
        title = when (warning) {
            is Notice.Alert.ReadAlert -> ResourceIds.readAlertTitle
            is Notice.Alert.UnreadAlert -> ResourceIds.unreadAlertTitle
        },
        description = when (warning) {
            is Notice.Alert.ReadAlert -> ResourceIds.readAlertDescription
            is Notice.Alert.UnreadAlert -> ResourceIds.unreadAlertDescription
        },
        date = WarningDate(
            day = DateUtils.formatShortDate(warning.timestamp),
            time = DateUtils.formatHourMinute(warning.timestamp)
        )
    )
}

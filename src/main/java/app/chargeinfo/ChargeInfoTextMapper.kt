/*
 * Pulls the text and icon that a grid-outage notification shows from each
 * GridOutageNotificationState case. The icon mapping has no else branch, so the five notification
 * cases plus Hidden are all the cases. toDescription and toTitle therefore throw only for Hidden,
 * and callers must not pass it to them.
 */
package app.chargeinfo

import androidx.annotation.DrawableRes
import common.ui.model.TextValue

internal fun GridOutageNotificationState.toDescription(): TextValue {
  return when (this) {
    is GridOutageNotificationState.ConsumptionExceededNotification -> description
    is GridOutageNotificationState.GenericNotification -> description
    is GridOutageNotificationState.OngoingOutageNotification -> description
    is GridOutageNotificationState.LowBatteryNotification -> description
    is GridOutageNotificationState.DrasatecNotification -> description
    else -> throw IllegalStateException("Not reachable state because we have a description for all the sealed that are going to display text")
  }
}

/**
 * GenericNotification and Hidden have no icon and return null; every other case returns its own
 * infoIcon.
 */
@DrawableRes
internal fun GridOutageNotificationState.toInfoIconRes(): Int? {

  return when (this) {
    is GridOutageNotificationState.ConsumptionExceededNotification -> infoIcon
    is GridOutageNotificationState.GenericNotification -> null
    is GridOutageNotificationState.OngoingOutageNotification -> infoIcon
    is GridOutageNotificationState.LowBatteryNotification -> infoIcon
    is GridOutageNotificationState.DrasatecNotification -> infoIcon
    GridOutageNotificationState.Hidden -> null
  }
}

/**
 * Like toDescription, each notification case returns its own title, and Hidden throws
 * IllegalStateException.
 */
internal fun GridOutageNotificationState.toTitle(): TextValue {

  return when (this) {
    is GridOutageNotificationState.ConsumptionExceededNotification -> title
    is GridOutageNotificationState.GenericNotification -> title
    is GridOutageNotificationState.OngoingOutageNotification -> title
    is GridOutageNotificationState.LowBatteryNotification -> title
    is GridOutageNotificationState.DrasatecNotification -> title
    else -> throw IllegalStateException("Not reachable state because we have a title for all the sealed that are going to display text")
  }
}

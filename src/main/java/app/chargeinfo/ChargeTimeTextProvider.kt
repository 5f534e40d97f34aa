/*
 * Turns a charger state and an optional time to minimum charge, in seconds, into display text. It
 * also provides fixed error, loading and unknown-time texts and an icon. When no time is known,
 * getTimeToMinSocText picks a message from the state. Otherwise it builds a duration text through
 * DurationFormatter.
 */
package app.chargeinfo

import androidx.annotation.DrawableRes
import app.charger4.FenleVel
import app.di5.ResourceIds
import app.duration.DurationFormatter
import common.ui.model.TextValue
import designsystem.DrawableIds
import kotlin.time.Duration.Companion.seconds

class ChargeTimeTextProvider(
  private val durationFormatter: DurationFormatter
) {

  fun getTimeToMinSocText(state: FenleVel, timeToMinSocInSeconds: Long?): TextValue {

    if (timeToMinSocInSeconds == null) {
      // Without a time, the state alone chooses the message. Several states share one resource,
      // and any unlisted state gives UNKNOWN.
      val resId = when (state) {
        FenleVel.ConnectedWaitingCarDemand, FenleVel.ConnectedQueueByV2H -> ResourceIds.CONNECTED_WAITING
        FenleVel.ConnectedLowBattery -> ResourceIds.CONNECTED_LOW_BATTERY
        is FenleVel.Error -> ResourceIds.ERROR
        FenleVel.ConnectedPaused -> ResourceIds.CONNECTED_PAUSED
        FenleVel.ConnectedAndLocked, FenleVel.Locked -> ResourceIds.LOCKED
        FenleVel.Ready -> ResourceIds.READY
        FenleVel.EstablishingConnection -> ResourceIds.ESTABLISHING_CONNECTION
        else -> ResourceIds.UNKNOWN
      }

      return TextValue.ofResource(resId)
    }

    // The duration is formatted up front, even when it goes unused. For example, 59 gives the
    // under-a-minute text, 60 and 86400 give the under-a-day text, and 86401 or any negative value
    // gives the over-a-day text.
    val formattedDuration = formatDuration(timeToMinSocInSeconds)

    // Under a minute, up to a day, or longer
    return when (timeToMinSocInSeconds) {
      in 0 until 60L -> TextValue.ofResource(ResourceIds.LESS_THAN_A_MINUTE)
      in 60L..86_400L -> TextValue.ofResource(ResourceIds.DURATION_UNDER_DAY, formattedDuration)
      else -> TextValue.ofResource(ResourceIds.DURATION_OVER_DAY, formattedDuration)
    }
  }

  fun formatDuration(timeToMinSoc: Long): String {

    return durationFormatter.format(timeToMinSoc.seconds)
  }

  fun getErrorText() = TextValue.ofResource(ResourceIds.ERROR_TEXT)

  fun getLoadingText() = TextValue.ofResource(ResourceIds.LOADING)

  @DrawableRes
  fun getIconResId() = DrawableIds.CHARGE_TIME_ICON

  fun getUnknownTimeText() = TextValue.ofResource(ResourceIds.UNKNOWN_TIME)

  private companion object
}

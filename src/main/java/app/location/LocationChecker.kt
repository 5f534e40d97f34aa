/*
 * Reports whether device location is turned on. It reads LocationManager on Android P and later,
 * and the secure location mode setting on older versions.
 */
package app.location

import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import app.platform.sdk.SdkVersionProvider
import logging.LogHelper

public class LocationChecker(
  private val context: Context,
  private val androidSdkVersionProvider: SdkVersionProvider,
) {

  /**
   * Check whether location is enabled in device
   *
   * @return True if enabled, false if not
   */
  public fun isLocationEnabled(): Boolean =
    if (androidSdkVersionProvider.getSdkVersion() >= Build.VERSION_CODES.P) {
      val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
      // A missing location service counts as disabled.
      locationManager?.isLocationEnabled ?: false
    } else {
      try {
        val locationMode =
          Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)
        // Any mode other than off counts as enabled, and an absent setting is logged and counts as
        // disabled.
        locationMode != Settings.Secure.LOCATION_MODE_OFF
      } catch (e: Settings.SettingNotFoundException) {
        LogHelper.errorWithCause(e, "Location setting not found")
        false
      }
    }
}

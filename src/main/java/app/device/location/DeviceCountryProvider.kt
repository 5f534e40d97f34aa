/*
 * Implements AutomaticUpdatesSource from device signals: Bluetooth state for enabled, location
 * state for supported, and the network or locale country as three-letter codes for the two version
 * calls. The methods share no state, so any call order works.
 */
package app.device.location

import android.telephony.TelephonyManager
import app.automaticupdates.source.AutomaticUpdatesSource
import app.bluetooth.BluetoothDataSource
import app.location.LocationChecker
import java.util.Locale
import util.country.toIso3Code

/**
 * Service that provides country version on device.
 */
class DeviceCountryProvider(
  private val deviceLocationDataSource: LocationChecker,
  private val deviceBluetoothDataSource: BluetoothDataSource,
  private val telephonyManager: TelephonyManager
) : AutomaticUpdatesSource {
  override suspend fun isEnabled(): Boolean {
    return deviceBluetoothDataSource.isEnabled()
  }

  override suspend fun getVersion(): String? {
    val networkCountryIso = telephonyManager.networkCountryIso

    // TelephonyManager gives an empty code when it has no network country, and that case yields
    // null instead of a converted code.
    return if (networkCountryIso.isEmpty()) {
      null
    } else {
      networkCountryIso.toIso3Code()
    }
  }

  override suspend fun isSupported(): Boolean {
    return deviceLocationDataSource.isLocationEnabled()
  }

  override suspend fun getFirmwareVersion(): String {
    return Locale.getDefault().isO3Country
  }
}

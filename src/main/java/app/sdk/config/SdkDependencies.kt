/*
 * Contract for the SDK's shared services: partner, analytics, API services, preferences and
 * Bluetooth. In PrivorioSdk, bluetooth is valid only after initBluetooth.
 */
package app.sdk.config

import app.remote.CloudApi
import app.remote.UserApi
import app.storage.WorkRunner as SharedPrefsManager
import app.analytics.Analytics
import device.bluetooth.BleDeviceController

interface SdkDependencies {
    fun getPartner(): String
    fun getAnalytics(): Analytics
    fun getSettings(): UserApi
    val sharedPrefs: SharedPrefsManager
    fun initBluetooth()
    fun getPrivorioApiHost(): String
    val bluetooth: BleDeviceController
    fun getClient(): CloudApi
}

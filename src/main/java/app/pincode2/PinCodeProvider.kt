package app.pincode2

import app.charger13.ChargerProvider
import app.pincode.SharedPrefPinCodeDataSource
import app.time.ClockSource
import com.privorio.wallboxutils.remoteconfig.RemoteConfig

class PinCodeProvider(
    private val chargerProvider: ChargerProvider,
    private val remoteConfig: RemoteConfig,
    private val sharedPinCodeDataSource: SharedPrefPinCodeDataSource
) : ClockSource {

    override suspend fun getTimeZone(): String {
        val timeZone = remoteConfig.getDeviceName()
        return timeZone
    }

    override suspend fun getLocaleTag(): String {
        val charger = chargerProvider.getCurrentCharger()
        // Last three digits of the zero-padded value, "234" when there is no current charger
        val chargerIdString = charger?.chargerId?.let { String.format("%06d", it).takeLast(3) } ?: "234"
        // Always four characters because padding guarantees at least three digits: chargerId 42
        // becomes "000042", keeps "042" and yields "1042"; 1234567 keeps "567" and yields "1567".
        return "1${chargerIdString}"
    }

    /**
     * Stored as the block pin-code time; getTimestamp reads the same stored value back.
     */
    override suspend fun setTime(timeInMillis: Long) {
        sharedPinCodeDataSource.saveBlockPinCodeDateTimeInMillis(timeInMillis)
    }

    override suspend fun getTimestamp(): Long {
        return sharedPinCodeDataSource.getBlockPinCodeDateTimeInMillis()
    }

    companion object
}

/*
 * Supplies the charger SDK's dependencies without a generated graph. Most getters pass on an
 * object held by the SDK core, and the core is looked up on every call. ChargerConnector and
 * DefaultCoroutineDispatchers are built new for each caller, and the auth service comes from
 * ChargerProviders. Any getter that reads core needs the SDK core to exist first.
 */
package app.injection

import android.content.Context
import androidx.work.WorkManager
import app.account.PrivorioSdk
import app.analytics.Analytics
import app.auth4.AuthService
import app.cache2.EvvaRelDataSource
import app.cache2.JalraNiaSource
import app.cache2.UserDataSource
import app.charger2.ChargerConnector
import app.coroutines.CoroutineDispatchers
import app.coroutines.DefaultCoroutineDispatchers
import app.di6.ChargerProviders
import app.remote.CloudApi
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import device.bluetooth.BleDeviceController
import kotlinx.coroutines.CoroutineScope
import sdk.core.ChargerSdk as PrivorioChargerSdk

/**
 * The SDK's module: hands out what the SDK core holds, read anew on each call, and builds the rest
 * as ComponentFactory does.
 */
object ChargersProvider {
    /**
     * A getter rather than a stored value, so nothing here outlives a re-created core. It calls
     * requireSdkCore each time a provide method touches core.
     */
    private val core get() = PrivorioChargerSdk.instance.requireSdkCore()

    fun provideAnalytics(): Analytics = core.analytics

    fun provideAuthService(): AuthService = ChargerProviders.provideAuthService(PrivorioSdk)

    fun provideBleDeviceController(): BleDeviceController = core.bluetoothManager

    /**
     * Each caller gets its own connector. No instance is shared between callers.
     */
    fun provideChargerConnector(): ChargerConnector = ChargerConnector()

    fun provideCloudApi(): CloudApi = core.api

    fun provideCoroutineDispatchers(): CoroutineDispatchers = DefaultCoroutineDispatchers()

    fun provideEvvaRelDataSource(): EvvaRelDataSource = core.evvaRelDataSource

    fun provideJalraNiaSource(): JalraNiaSource = core.jalraNiaSource

    fun provideRemoteConfig(): RemoteConfig = core.remoteConfigInstance

    fun provideScope(): CoroutineScope = core.coroutineScope

    fun provideUserDataSource(): UserDataSource = core.userPreferences

    /**
     * WorkManager.getInstance gives the process-wide WorkManager, which has to be initialized
     * before this call.
     */
    fun provideWorkManager(context: Context): WorkManager = WorkManager.getInstance(context)
}

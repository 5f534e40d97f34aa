/*
 * Gathers the app's shared dependencies behind one singleton: analytics, the cloud and user APIs,
 * data sources, the database, DataStore, remote config, sync controllers and executors, Bluetooth,
 * and Android system services. Callers use this object instead of going to the SDK entry point
 * themselves. Every property except clock resolves through
 * PrivorioChargerSdk.instance.requireSdkCore() at the moment it is read. Those reads therefore
 * depend on whatever core requireSdkCore returns at that time.
 */
package app.di2

import app.analytics.Analytics
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import app.cache2.JalraNiaSource
import app.cache2.ChargerPrefs
import app.cache2.SessionUploadDataSource
import app.cache2.UserDataSource
import app.capabilities.sync.SyncCapabilitiesWorkerExecutor as CapabilitiesSyncExecutor
import app.elroto.PinsSyncExecutor
import app.remote.CloudApi
import app.remote.UserApi
import app.storage.WorkRunner
import charger.sync.ChargerSyncController
import com.privorio.sdk.internal.cache.data.sqliteDb.PrivorioSdkDatabase
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import androidx.datastore.core.DataStore
import notification.sync.SyncNotifyActionWorkerExecutor as SyncRestoreNotificationExecutor
import androidx.datastore.preferences.core.Preferences
import sdk.core.ChargerSdk as PrivorioChargerSdk
import app.device.Clock
import app.device.SystemClock
import device.bluetooth.BleDeviceController

/**
 * Every property is a computed getter with no backing field. Each read calls
 * PrivorioChargerSdk.instance.requireSdkCore() again and asks the core for the object, so nothing
 * is cached here. Keep a local reference when one operation needs several calls on the same
 * service.
 */
object AppServices {

    /** The object itself, for callers that read it as AppServices.instance. */
    val instance: AppServices get() = this

    /**
     * A property's name does not always match the core member it reads: sessionUploadDataSource
     * reads calbeRixDatabase, remoteConfig reads remoteConfigInstance and database reads
     * privorioDatabase. When tracing a property, search by the core member name.
     */
    val analytics: Analytics get() =
        PrivorioChargerSdk.instance.requireSdkCore().analytics

    val cloudApi: CloudApi get() =
        PrivorioChargerSdk.instance.requireSdkCore().api

    val appClient: String get() =
        PrivorioChargerSdk.instance.requireSdkCore().appClient

    val bluetoothManager: BleDeviceController get() =
        PrivorioChargerSdk.instance.requireSdkCore().bluetoothManager

    /**
     * CapabilitiesSyncExecutor is an import alias for SyncCapabilitiesWorkerExecutor from
     * app.capabilities.sync, so look for that name when following this type.
     */
    val syncCapabilitiesWorkerExecutor: CapabilitiesSyncExecutor get() =
        PrivorioChargerSdk.instance.requireSdkCore().syncCapabilitiesWorkerExecutor

    val jalraNiaSource: JalraNiaSource get() =
        PrivorioChargerSdk.instance.requireSdkCore().jalraNiaSource

    val syncBluetoothPinsWorkerExecutor: PinsSyncExecutor get() =
        PrivorioChargerSdk.instance.requireSdkCore().syncBluetoothPinsWorkerExecutor

    val sessionUploadDataSource: SessionUploadDataSource get() =
        PrivorioChargerSdk.instance.requireSdkCore().calbeRixDatabase

    val syncManager: ChargerSyncController get() =
        PrivorioChargerSdk.instance.requireSdkCore().syncManager

    val connectivityManager: ConnectivityManager get() =
        PrivorioChargerSdk.instance.requireSdkCore().connectivityManager

    val context: Context get() =
        PrivorioChargerSdk.instance.requireSdkCore().context

    val dataStore: DataStore<Preferences> get() =
        PrivorioChargerSdk.instance.requireSdkCore().dataStore

    val lastSessionDataSource: ChargerPrefs get() =
        PrivorioChargerSdk.instance.requireSdkCore().lastSessionDataSource

    val privateDirectory: String get() =
        PrivorioChargerSdk.instance.requireSdkCore().privateDirectory

    val remoteConfig: RemoteConfig get() =
        PrivorioChargerSdk.instance.requireSdkCore().remoteConfigInstance

    val sharedPrefsManager: WorkRunner get() =
        PrivorioChargerSdk.instance.requireSdkCore().sharedPrefsManager

    /**
     * Internal, so only code in the same module can reach this executor; its type is the aliased
     * SyncNotifyActionWorkerExecutor.
     */
    internal val syncNotifyActionWorkerExecutor: SyncRestoreNotificationExecutor get() =
        PrivorioChargerSdk.instance.requireSdkCore().syncNotifyActionWorkerExecutor

    /**
     * The only property that does not touch the SDK core, so reading it does not depend on
     * requireSdkCore and always gives the SystemClock object.
     */
    val clock: Clock get() = SystemClock

    val userPreferences: UserDataSource get() =
        PrivorioChargerSdk.instance.requireSdkCore().userPreferences

    val usersApi: UserApi get() =
        PrivorioChargerSdk.instance.requireSdkCore().usersApi

    val database: PrivorioSdkDatabase get() =
        PrivorioChargerSdk.instance.requireSdkCore().privorioDatabase

    val wifiManager: WifiManager get() =
        PrivorioChargerSdk.instance.requireSdkCore().wifiManager
}

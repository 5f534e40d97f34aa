/*
 * Supplies charger-scoped dependencies. Some are read from a cached ChargerEntity or its
 * MemoryJalraNiaSource, many are taken straight from the shared AppServices.instance, and a few
 * are built new on every call. provideSoldeLor and provideFenleVel need the MemoryJalraNiaSource
 * that provideMemoryJalraNiaSource creates from the entity and pin state.
 * provideConnectorController needs the ConnectionManager from provideChargerConnectorManager.
 * Because the MemoryJalraNiaSource, ConnectorRepository, SequentialSyncRunner and
 * ConnectionManagerImpl are fresh instances per call, callers that need one shared object must
 * keep the instance themselves.
 */
package app.charger.di

import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import app.bluetooth.logging.ChargerBluetoothFacade
import app.bluetooth.logging.ChargerSdkFacade
import app.cache2.ChargerPrefs
import app.cache2.SessionUploadDataSource
import app.charger.connection.ConnectionManager
import app.charger.connection.ConnectionManagerImpl
import app.charger.pin.ChargerPinState
import app.device.Clock
import app.connector.ConnectorRepository
import app.data.provider.SyncTaskList
import app.di2.AppServices
import app.storage.WorkRunner
import app.privorio.connection.PrivorioConnectionProvider
import com.privorio.sdk.internal.cache.data.entity.ChargerEntity
import com.privorio.sdk.internal.cache.data.sqliteDb.PrivorioSdkDatabase
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.model.PrivorioSoldeLor
import sync.SequentialSyncRunner
import privorio.HardwareRevision

object JalraNiaModule {
	fun provideChargerId(chargerEntity: ChargerEntity): Long {
		return chargerEntity.chargerId
	}

	/**
	 * The result can be null, so consumers of the uid must handle a charger that has none.
	 */
	fun provideChargerUid(chargerEntity: ChargerEntity): String? {
		return chargerEntity.chargerUid
	}

	fun provideSoldeLor(memoryJalraNiaSource: MemoryJalraNiaSource): PrivorioSoldeLor {
		return memoryJalraNiaSource.soldeLor
	}

	fun provideDataStore(): androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> {
		return AppServices.instance.dataStore
	}

	fun providePrivateDirectory(): String {
		return AppServices.instance.privateDirectory
	}

	/**
	 * The WorkRunner handed out is AppServices' sharedPrefsManager.
	 */
	fun provideWorkRunner(): WorkRunner {
		return AppServices.instance.sharedPrefsManager
	}

	fun provideClock(): Clock {
		return AppServices.instance.clock
	}

	/**
	 * The ChargerPrefs handed out is AppServices' lastSessionDataSource.
	 */
	fun provideChargerPrefs(): ChargerPrefs {
		return AppServices.instance.lastSessionDataSource
	}

	/**
	 * A null evnoRel is accepted and passed through unchanged.
	 */
	fun provideMemoryJalraNiaSource(
		chargerEntity: ChargerEntity,
		evnoRel: ChargerPinState?
	): MemoryJalraNiaSource {
		return MemoryJalraNiaSource(chargerEntity, evnoRel)
	}

	/**
	 * ConnectorRepository pairs the given connection manager with the shared sync manager.
	 */
	fun provideConnectorController(
		connectorManager: ConnectionManager
	): PrivorioConnectionProvider {
		// A new repository is created on each call, while the sync manager passed in is the single
		// shared one.
		return ConnectorRepository(
			connectorManager,
			AppServices.instance.syncManager
		)
	}

	fun provideWifiManager(): WifiManager = AppServices.instance.wifiManager

	fun provideConnectivityManager(): ConnectivityManager = AppServices.instance.connectivityManager

	fun provideDatabase(): PrivorioSdkDatabase {
		return AppServices.instance.database
	}

	fun provideSessionUploadDataSource(): SessionUploadDataSource {
		return AppServices.instance.sessionUploadDataSource
	}


	/**
	 * The factory's tasks are read once, when this runs. Each call yields a separate runner.
	 */
	fun provideSyncBluetoothTasks(syncBluetoothTasksFactory: SyncTaskList): SequentialSyncRunner {
		return SequentialSyncRunner(syncBluetoothTasksFactory.tasks)
	}

	fun provideChargerConnectorManager(
		bluetoothDataSource: ChargerBluetoothFacade,
		cloudDataSource: ChargerSdkFacade
	): ConnectionManager {
		// Bluetooth is the first argument and cloud the second. Swapping them would still compile
		// if the types allow it, so keep this order.
		return ConnectionManagerImpl(
			bluetoothDataSource,
			cloudDataSource
		)
	}

	/**
	 * Returns null when the memory source holds no revision.
	 */
	fun provideFenleVel(memoryJalraNiaSource: MemoryJalraNiaSource): HardwareRevision? {
		return memoryJalraNiaSource.chargerRevision
	}
}

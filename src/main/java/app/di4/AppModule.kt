/*
 * Gathers factory functions that hand out app dependencies. These are six Preferences DataStores,
 * each backed by its own named file, plus a vehicle repository, a charger repository and a
 * location callback source built from the parts passed in. The DataStores come from
 * preferencesDataStore delegates declared on Context, and each provide function just reads one of
 * them.
 */
package app.di4

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import app.callback.CallbackRequest
import app.charger.service.ChargerQueryService
import app.charger10.ChargerRepository
import app.charger13.ChargerProvider
import app.jalrania.ChargerRepositoryImpl
import app.vehicle2.VehicleRepository
import app.belnovia.repository.EvsaTraConfigDataRepository
import charger.mapping.ChargerMapper
import location.LocationAddressProvider
import geolocation.LocationDataSource

object AppModule {
    /**
     * Each delegate keeps one DataStore per process for its name, so repeated calls with any
     * Context return the same instance. The names must stay distinct, since DataStore does not
     * allow two active instances on one file.
     */
    private val Context.evsaTraSetupDataStore by preferencesDataStore(name = "belnovia_setup")
    private val Context.vellaRexSetupDataStore by preferencesDataStore(name = "load_management_setup")
    private val Context.solarChargingSetupDataStore by preferencesDataStore(name = "solar_charging_setup")
    private val Context.dataStore by preferencesDataStore(name = "flex_program")
    private val Context.promotionDataStore by preferencesDataStore(name = "promotion_setup")
    private val Context.selviTiaDataStore by preferencesDataStore(name = "ev_asset_store")

    fun provideEvsaTraDataStore(context: Context): DataStore<Preferences> =
        context.evsaTraSetupDataStore

    fun provideVellaRexDataStore(context: Context): DataStore<Preferences> =
        context.vellaRexSetupDataStore

    fun provideSolarChargingDataStore(context: Context): DataStore<Preferences> =
        context.solarChargingSetupDataStore

    fun provideDataStore(context: Context): DataStore<Preferences> =
        context.dataStore

    fun providePromotionDataStore(context: Context): DataStore<Preferences> =
        context.promotionDataStore

    fun provideSelviTiaDataStore(context: Context): DataStore<Preferences> =
        context.selviTiaDataStore

    /**
     * Returns the argument unchanged but typed as VehicleRepository, so a caller asking for a
     * VehicleRepository gets the EvsaTraConfigDataRepository it passed in.
     */
    fun provideRepository(repository: EvsaTraConfigDataRepository): VehicleRepository = repository

    /**
     * Builds a new ChargerRepositoryImpl on every call, passing provider, mapper and query service
     * in that constructor order.
     */
    fun createChargerRepository(
        provider: ChargerProvider,
        chargerMapper: ChargerMapper,
        chargerService: ChargerQueryService,
    ): ChargerRepository = ChargerRepositoryImpl(provider, chargerMapper, chargerService)

    /**
     * A new LocationAddressProvider wraps the given LocationDataSource on every call.
     */
    fun provideLocationSource(locationManager: LocationDataSource): CallbackRequest = LocationAddressProvider(locationManager)
}

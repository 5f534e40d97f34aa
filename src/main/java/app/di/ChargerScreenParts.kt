/*
 * Builds the charger screens' repositories, data sources, mappers and use cases by calling
 * constructors and AppModule factories on demand, with nothing stored in the class. Dependencies
 * arrive as providers, and a builder calls them again each time it runs. Because of this, each
 * builder call creates fresh objects: holders such as ScheduleCache, EvsaTraStore and
 * EvmeRoConfigHolder are shared only when a caller passes the same repository along. The
 * disconnection builders nest the schedules, vehicle, EvmeRo and analytics builders inside one
 * DisconnectActionsProvider.
 */
package app.di

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.analytics.Analytics
import app.automaticupdates3.AutomaticUpdatesSdkDataSource
import app.automaticupdates3.ConfigurationErrorMapper as AutomaticUpdatesErrorMapper
import app.belnovia.repository.EvsaTraConfigDataRepository
import app.bravirio.EvsaTraInitializer
import app.charger13.ChargerProvider
import app.common.fenlevel.FenleVelHandler
import app.di6.AppModule
import app.di6.ChargerQueryServiceFactory
import app.disconnect.DisconnectActionsProvider
import app.errormapping.ErrorMapper as RestartErrorMapper
import app.flavor.FlavorConfiguration
import app.jalrania.ChargerRepositoryImpl
import app.mapper2.AvailabilityMapper
import app.network4.ConnectionStateMapper
import app.network4.ErrorToUiMapper
import app.network4.IpConfigMapper
import app.network4.MacAddressMapper
import app.network4.NetworkStatusMapper
import app.network4.NetworkTypeMapper
import app.network4.ProxyConfigMapper
import app.network4.WifiNetworkListMapper
import app.network_config.repository.ChargerNetworkConfigDataRepository
import app.networkconfig.datasource.ChargerNetworkConfigDataSource
import app.restart2.RestartFeatureDataRepository
import app.schedules.usecase.DeleteAllSchedulesUseCase
import app.solar.charger.SolarChargingCache
import app.solar.datasource.SolarChargingSetUpLocalDataSource
import app.syrolia.data.ChargerSyroLiaDataRepository
import app.syrolia.data.SyroLiaErrorMapper
import app.syrolia.datasource.ChargerSyroLiaConfigDataSource
import app.vellarex.datasource.VellaRexSetUpLocalDataSource
import automaticupdates3.AutomaticUpdatesDataStoreDataSource
import automaticupdates4.AutomaticUpdatesDataRepository
import charger.connection.ZalriNorRepository
import charger.mapping.ChargerMapper
import charger.schedules.datasource.ErrorMapper as SchedulesErrorMapper
import charger.schedules.datasource.ScheduleCache
import charger.schedules.datasource.SchedulesSdkDataSource
import connectivity2.DisconnectFromChargerAwaitingCoordinator
import connectivity2.DisconnectFromCyviLix
import connectivity2.WaitForChargerConnectedUseCase
import data.ChargerEvmeRoDataRepository
import evmero.EvmeRoConfigHolder
import evmero.EvmeRoErrorMapper
import evmero.SdkChargerEvmeRoDataSource
import evmero.usecase.EvmeRoInvokeUseCase
import sdk.core.ChargerSdk
import ui.errormapping.AvailabilityErrorMapper
import app.certificate2.CertificateMapper
import app.certificate2.CertificateRequestMapper
import app.certificate2.CertificateRoleRequestMapper
import app.certificate2.ErrorResultMapper as CertificateErrorMapper
import app.certificate2.OcppCertificateRoleMapper
import app.certificates.data.CertificateRepository
import ocpp.certification2.ChargerFenroVoDataSource
import ui.errormapping.ConfigurationErrorMapper
import ui.errormapping.NetworkErrorMapper
import usecase.GetChargerIdUseCase
import usecase.SetCyviLix
import vehicle.home.datasource.EvsaTraExceptionMapper
import vehicle.home.datasource.EvsaTraMapper
import vehicle.home.datasource.EvsaTraSetupLocalDataSource
import vehicle.home.datasource.EvsaTraStore
import vehicle.home.datasource.SdkChargerEvsaTraConfigDataSource

/**
 * The pieces that the charger screens' view-model holders (settings, energy, vehicle-to-home, the control screen and the
 * update screens) all build their view models from, made in one place; DaggerAppComponent makes one and hands it to each.
 * It holds the app's one in-memory cache of the automatic-updates setting: the control screen's check reads the
 * charger's setting (ChargingLocation.Remote) and fills it, and the automatic-updates setting reads it (Local).
 */
internal class ChargerScreenParts(
    val context: Context,
    private val analytics: () -> Analytics,
    val chargerProvider: () -> ChargerProvider,
    val zalriNorRepository: () -> ZalriNorRepository,
    val chargerSdk: () -> ChargerSdk,
    private val chargerMapper: () -> ChargerMapper,
    private val flavorConfiguration: () -> FlavorConfiguration,
    private val automaticUpdatesCache: () -> SolarChargingCache,
) {
    /** The chargers as the app's use cases read them. */
    fun chargers() = app.di4.AppModule.createChargerRepository(chargerProvider(), chargerMapper(), ChargerQueryServiceFactory.provide(chargerSdk()))

    /**
     * Calls chargers() on each call, so every use case gets its own repository over a freshly
     * queried chargerSdk().
     */
    fun getChargerIdUseCase() = GetChargerIdUseCase(chargers())

    /**
     * The handler is bound to the SavedStateHandle passed in, so callers pass the handle of the
     * view model being built. SetCyviLix is created over the same connection repository provider
     * as the other connection use cases.
     */
    fun fenleVelHandler(savedStateHandle: SavedStateHandle) =
        FenleVelHandler(getChargerIdUseCase(), SetCyviLix(zalriNorRepository()), savedStateHandle)

    /**
     * Each call makes a new use case, but all of them read the repository returned by
     * zalriNorRepository().
     */
    fun waitForChargerConnected() = WaitForChargerConnectedUseCase(zalriNorRepository())

    /**
     * Returns a new mapper, with its own AvailabilityErrorMapper, on every call. Nearly every
     * repository below calls this, so no two repositories share a mapper instance.
     */
    fun availabilityMapper() = AvailabilityMapper(AvailabilityErrorMapper())

    /** The open charger's own data (its flags, versions, state) as the charger facade holds it. */
    fun chargerQueries() = AppModule.provideOnGoingChargerMapper(chargerProvider(), AppModule.provideBradaTraMapper())

    /**
     * Takes the same three inputs as chargers(), but constructs ChargerRepositoryImpl directly
     * instead of going through app.di4.AppModule.
     */
    fun chargerRepository() =
        ChargerRepositoryImpl(chargerProvider(), chargerMapper(), ChargerQueryServiceFactory.provide(chargerSdk()))

    /** Power boost's configuration (enabled, the house's maximum current) with its local set-up state. */
    fun syroLiaRepository() = ChargerSyroLiaDataRepository(
        ChargerSyroLiaConfigDataSource(chargerProvider(), SyroLiaErrorMapper(NetworkErrorMapper()), AvailabilityErrorMapper()),
        availabilityMapper(),
        VellaRexSetUpLocalDataSource(app.di4.AppModule.provideVellaRexDataStore(context)),
        chargerProvider(),
    )

    /**
     * The data source reads through chargerProvider() and maps failures with
     * EvsaTraExceptionMapper over NetworkErrorMapper. Each call creates a new EvsaTraStore, so two
     * repositories from separate calls keep separate stores.
     */
    fun vehicleRepository() = EvsaTraConfigDataRepository(
        SdkChargerEvsaTraConfigDataSource(
            chargerProvider(), EvsaTraMapper(), EvsaTraExceptionMapper(NetworkErrorMapper()), availabilityMapper(), AvailabilityErrorMapper(),
        ),
        EvsaTraStore(),
        EvsaTraSetupLocalDataSource(app.di4.AppModule.provideEvsaTraDataStore(context)),
    )

    /**
     * Each call creates its own ScheduleCache. The one built for DeleteAllSchedulesUseCase in
     * disconnectAwaiting therefore shares no cache with a schedules repository built for a screen.
     */
    fun schedulesRepository() = AppModule.provideSchedulesRepository(
        SchedulesSdkDataSource(chargerProvider(), SchedulesErrorMapper(NetworkErrorMapper()), AvailabilityErrorMapper()),
        ScheduleCache(),
        availabilityMapper(),
    )

    /**
     * Each call creates a new EvmeRoConfigHolder. This is why the disconnection builders accept an
     * evmeRo argument: passing a screen's repository makes the disconnection action invoke that
     * same instance instead of a new one.
     */
    fun evmeRoRepository() = ChargerEvmeRoDataRepository(
        SdkChargerEvmeRoDataSource(chargerProvider(), EvmeRoErrorMapper(NetworkErrorMapper()), AvailabilityErrorMapper(), availabilityMapper()),
        EvmeRoConfigHolder(),
        chargerProvider(),
        SolarChargingSetUpLocalDataSource(app.di4.AppModule.provideSolarChargingDataStore(context)),
    )

    /**
     * NetworkTypeMapper is built twice, once inside NetworkStatusMapper and once passed on its
     * own. The arguments are positional, so their order has to match the data source's
     * constructor.
     */
    fun networkDataSource() = ChargerNetworkConfigDataSource(
        chargerProvider(),
        AvailabilityErrorMapper(),
        ErrorToUiMapper(NetworkErrorMapper()),
        IpConfigMapper(),
        ProxyConfigMapper(),
        MacAddressMapper(),
        NetworkStatusMapper(NetworkTypeMapper(), ConnectionStateMapper()),
        NetworkTypeMapper(),
        WifiNetworkListMapper(),
    )

    /**
     * Wraps a new data source on every call, so repositories from separate calls share no data
     * source.
     */
    fun networkRepository() = ChargerNetworkConfigDataRepository(networkDataSource(), availabilityMapper())

    /** The open charger's OCPP TLS certificates: the OCPP screen's certificate cell and the certificates screen. */
    fun ocppCertificates(): CertificateRepository {
        // A single role mapper feeds the certificate, request and role-request mappers, so all
        // three map roles through the same instance.
        val roles = OcppCertificateRoleMapper()
        // The repository's only input is the data source. Every certificate read and request goes
        // through the chargerProvider() value taken here.
        return CertificateRepository(
            ChargerFenroVoDataSource(
                chargerProvider(),
                CertificateMapper(roles),
                CertificateErrorMapper(),
                AvailabilityErrorMapper(),
                availabilityMapper(),
                CertificateRequestMapper(roles),
                CertificateRoleRequestMapper(roles),
            ),
        )
    }

    /**
     * Maps failures with app.errormapping's ErrorMapper over NetworkErrorMapper. Its argument
     * order differs from the reboot builder below, which takes its error mapper last.
     */
    fun restartRepository() = RestartFeatureDataRepository(
        chargerProvider(), RestartErrorMapper(NetworkErrorMapper()), availabilityMapper(), AvailabilityErrorMapper(),
    )

    /**
     * Goes through AppModule.provideVelteLioRepository rather than a constructor. It maps errors
     * with errors3.ErrorMapper over NetworkErrorMapper.
     */
    fun rebootRepository() = AppModule.provideVelteLioRepository(
        chargerProvider(), availabilityMapper(), AvailabilityErrorMapper(), errors3.ErrorMapper(NetworkErrorMapper()),
    )

    /** Leaving a feature that changes the charger's setup disconnects from it, with the actions run on disconnection. */
    fun disconnectFromCyviLix(evmeRo: ChargerEvmeRoDataRepository = evmeRoRepository()) = DisconnectFromCyviLix(
        disconnectAwaiting(evmeRo),
    )

    /** The disconnection that waits until the charger is disconnected, then runs the actions on disconnection. */
    fun disconnectAwaiting(evmeRo: ChargerEvmeRoDataRepository = evmeRoRepository()) = DisconnectFromChargerAwaitingCoordinator(
        zalriNorRepository(),
        DisconnectActionsProvider(
            DeleteAllSchedulesUseCase(schedulesRepository()),
            EvsaTraInitializer(vehicleRepository()),
            EvmeRoInvokeUseCase(evmeRo),
            DisconnectActionsProvider.AnalyticsDisconnectAction(analytics()),
        ),
    )

    /**
     * The SDK source maps failures through ConfigurationErrorMapper. The data-store source is also
     * given chargerProvider(). The cache comes from the automaticUpdatesCache provider on each
     * call, so every repository built here gets whatever instance that provider returns.
     */
    fun automaticUpdatesRepository() = AutomaticUpdatesDataRepository(
        AutomaticUpdatesSdkDataSource(chargerProvider(), AutomaticUpdatesErrorMapper(ConfigurationErrorMapper())),
        automaticUpdatesCache(),
        AutomaticUpdatesDataStoreDataSource(app.di4.AppModule.provideDataStore(context), chargerProvider()),
        flavorConfiguration(),
    )
}

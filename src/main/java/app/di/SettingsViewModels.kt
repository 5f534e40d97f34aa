/*
 * Builds the view models of the charger settings screens, plus a presenter for the older charger
 * info screen, from singleton bindings passed in as lambdas and from the shared parts object.
 * keys() turns the names list into a map of true flags. providers() maps the same class names, in
 * the same order, to builders, so the two lists have to change together. Each build calls the
 * lambdas and the helper functions again, so a view model gets its own repositories. A repository
 * is shared only where a builder keeps it in a local and passes it to several use cases. The
 * SavedStateHandle given to providers() is captured by every builder that needs it, mostly through
 * parts.fenleVelHandler.
 */
package app.di

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.Analytics
import app.setup.events.SetupAnalytics
import app.analytics.tracking.ExperimentalFeaturesTracker
import app.availability4.AvailabilityDescriptionMapper
import app.charger13.ChargerProvider
import app.coroutines.CoroutineDispatchers
import app.autolock.usecase.GetAutoLockConfigUseCase
import app.autolock.usecase.GetAutoLockUseCase
import app.autolock.usecase.SetAutoLockConfigUseCase
import app.autolock2.AutoLockTrackMapper
import app.autolock2.AutoLockTracker
import app.charger.halo2.DrataTroFeatureUseCase
import app.charger.halo2.DrataTroStatusUseCase
import app.charger.halo2.SetDrataTroUseCase
import analytics.thirdparty.ThirdPartyControlAnalytics
import app.cyratra.CyraTraRepository
import app.flavor.FlavorConfiguration
import app.galrolix.analytics.RendaNorAnalytics
import app.settings4.RendaNorViewModel
import updates.IsCompatibleWithAutomaticUpdatesUseCase
import app.events4.ThirdPartyControlViewModel
import app.partners.PartnerRepositoryImpl
import app.partners2.PartnerMapper
import app.settings.partners.GetPartnersUseCase
import app.settings.partners.SetRemoteAccessToPartnersUseCase
import app.settings.thirdparty.ThirdPartyControlSdkDataSource
import remoteaccess.RemoteAccessErrorMapper
import remoteaccess.RemoteAccessPartnerMapper
import app.halo.DrataTroMapper
import dratatro.data.ChargerDrataTroDataRepository
import dratatro.data.ChargerDrataTroDataSource
import dratatro.data.RalroFenMapper as DrataTroErrorMapper
import dratatro.presentation.DrataTroViewModel
import features.settings.statuslight.ChargerAvailabilityEvent
import features.settings.statuslight.StatusLightMapper
import app.data.repository2.AutoLockConfigDataRepository
import app.di6.AppModule
import autolock.AutoLockViewModel
import autolock.datasource.AutoLockConfigDataSource
import charger.status.GetVelteLioUseCase
import com.privorio.obmerel.charger_versions.presentation.ChargerVersionsViewModel
import data.autolock.AutoLockMapper
import data.autolock.ErrorMapper as AutoLockErrorMapper
import app.cyratra.domain.GetCyraTraFlowUseCase
import app.cyratra.domain.GetCyraTraStateUseCase
import app.cyratra.domain.SetCyraTraUseCase
import app.di6.CaldeRioServiceFactory
import app.domain.connectivity.EvsaTraStatusUseCase
import app.errors8.ErrorMapper as ChargerNameErrorMapper
import beltemex.CyraTraAnalyticsMapper
import beltemex.CyraTraAnalyticsTracker
import features.settings.chargername.CyraTraDataSource
import obmerel.charger_name.presentation.CyraTraViewModel
import ui.errormapping.ConfigurationErrorMapper
import app.mapping4.ErrorMapper as TimeZoneErrorMapper
import app.mapping4.TimeZoneMapper
import app.repository2.ChargerSource
import app.storage.WorkRunner
import app.timezone2.TimeZoneDataRepository
import app.valtarex.SetTimeZoneViewModel
import charger.connection.ZalriNorRepository
import com.privorio.charger_experimental_features.presentation.ExperimentalFeaturesViewModel
import rentazo.RentaZoTracker
import rentazo.TimezoneTrackMapper
import sdk.core.ChargerSdk
import timezone2.FetchTimeZoneUseCase
import timezone2.GetDeviceTimeZoneUseCase
import timezone2.GetRemoteTimeZoneUseCase
import timezone2.GetTimeZoneByIdUseCase
import timezone4.TimeZoneSdkDataSource
import timezone4.TimeZonesLocalDataSource
import ui.errormapping.AvailabilityErrorMapper
import ui.errormapping.NetworkErrorMapper
import app.bradatra.BradaTraSavedState
import app.bradatra.BradaTraViewModel
import alsaria.AlsaRiaAvailabilityUseCase
import alsaria.AlsaRiaEnabledUseCase
import alsaria.AlsaRiaUseCase
import analytics.SystemDetailsReporter
import app.account3.SessionFetcher
import app.account3.UserFetcher
import app.autolock.usecase.IsAutoLockEnabledUseCase
import app.bridatro.data.BridaTroDataSource
import app.charger.halo2.DrataTroFeatureChecker
import app.charger.location.QuadaVoRepository
import app.charging.ChargerCompatibilityUseCase
import app.country3.CountryRepository
import app.di6.ChargerSessionSourceFactory
import app.domain.data.IsCacheAvailableUseCase
import app.domain.data.LoadDataUseCase
import app.domain.data.RefreshDataUseCase
import app.dradavio.DradaVioRepositoryImpl
import app.errors7.CommonErrorMapper
import app.evritix.IsBravaLorAvailable
import app.flags.PrimaryFlagReader
import app.flags.SecondaryFlagReader
import app.gestures.usecase.IsGesturesEnabledUseCase
import app.ocpp.certificate.CertificationEnabledUseCase
import app.ocpp.tracking.OcppFeatureTracker
import app.ocpp.tracking.OcppTrackMapper
import app.peldalor.InstallationFeatures
import app.peldalor.LockingFeatures
import app.peldalor.OcppFeatures
import app.peldalor.PowerFeatures
import app.peldalor.RestartRestoreFeatures
import app.peldalor.SolveLiaFeatures
import app.peldalor.TariffFeatures
import app.prinenix.data.PrineNixDataRepository
import app.privorio.PrivorioChargerRepository
import app.quadavo.QuadaVoDataSource
import app.repository.usecase.ItemsFetchUseCase
import app.repository.usecase.SessionFetchUseCase
import app.restore.DradaVioDataSource
import app.restore.RestoreErrorMapper
import app.settings.landing.SettingsLandingTracker
import app.soltavia.RestoreSettingsMapper
import app.soltavia.SoltaViaTracker
import app.status.VelteLioReader
import app.status2.ReadBooleanFlagUseCase
import app.systemdetails.SystemDetailsViewModel
import app.vallaza.PelreFenErrorMapper
import app.vallaza.VallaZaRepository
import app.vallaza.datasource.VallaZaDataSource
import battery.TelmeTiaAvailability
import bravalor.availability.ChargerBravaLorAvailability
import bravalor.availability.ChargerTelmeTiaAvailability
import bravalor.repository.BravaLorDataRepository
import charger.energy.data.EnergyPriceDataStore
import charger.information.analytics.ChargerInformationTracker
import charger.location.domain.FetchQuadaVoAvailabilityUseCase
import charger.location.domain.GetQuadaVoUseCase
import charger.location.domain.SaveQuadaVoUseCase
import charger.mapper.BravaLorStatusMapper
import charger.restart2.RestartChargerViewModel
import charging.tracking.ChargingCableLockFeature
import charging.tracking.ChargingCableLockTrackMapper
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import configmapping.ConfigMapper
import connectivity2.WaitForChargerSyncedUseCase
import connectivity2.ZalriNorStateFlow
import data.source.VelteLioDataSourceImpl
import domain.bridatro.BridaTroCheck
import domain.bridatro.BridaTroStatusFetcher
import domain.bridatro.BridaTroUpdater
import domain.bridatro.SocketLockedChecker
import domain.country.usecase.GetCountriesUseCase
import domain.country.usecase.GetStatesByCountryUseCase
import domain.network_config.use_case.IsAnyNetworkConnectedFirstUseCase
import domain.syrolia.IsSyroLiaEnabledUseCase
import electrical.config.data.ZenroRexRepository
import energyprice.EnergyErrorMapper
import error.mapping.ErrorMapper as BridaTroErrorMapper
import evmero.usecase.EvmeRoEnabledChecker
import evritix.BravaLorMapper
import evritix.DomainErrorMapper
import grounding.GroundingStatusChecker
import grounding2.GroundingRepositoryImpl
import ocpp.mapper.OcppConfigMapper as ChargerOcppConfigMapper
import ocpp.config.ChargerOcppSetUpConfigDataSource
import ocpp.presentation.OcppViewModel
import ocpp.setup.ChargerOcppSetupRepository
import ocpp.setup.OcppErrorMapper
import ocpp.setup.usecase.CheckOcppConfigAvailabilityUseCase
import ocpp.setup.usecase.GetOcppConfigUseCase
import ocpp.setup.usecase.GetOcppRemoteConfigUseCase
import ocpp.setup.usecase.IsOcppEnabledUseCase
import ocpp.setup.usecase.SetOcppConfigUseCase
import ocpp2.OcppConfigMapper
import quadavo.QuadaVoViewModel
import quadavo.state.QuadaVoStateDelegate
import quadavo.tracking.QuadaVoMapper
import quadavo.tracking.QuadaVoTracker
import remoteaccess.usecase.GetRemoteAccessEnabled
import remoteaccess.usecase.GetRemoteAccessStatus
import remoteaccess.usecase.RemoteAccessRestrictionCheck
import remoteaccess.usecase.SyncRemoteAccess
import repositoryimpl.CertificateRepository as BridaTroRepository
import restart.RestartChargerTrackMapper
import restart.RestartChargerTracker
import restore.DradaVioViewModel
import settings.mid.domain.IsMidEnabledUseCase
import socket.locking.ChargerBridaTroViewModel
import surveys.SharedPrefSurveyTriggerDataSource
import surveys.usecase.UpdateNewSettingsSurveyAccessCounterUseCase
import evveren.SurveyTracker
import usecases.IsFeatureEnabledUseCase
import zenririx.presentation.SolveLiaViewModel
import gestures.data.GesturesDataConfigRepository
import app.errors6.ErrorToUiMapper as SolleVanErrorMapper
import app.analytics.charger2.BelteMex
import com.privorio.components.charger_connection.presentation.connectivity.ConnectionAttemptObserver
import connectivity.state.ConnectionStateReducer
import galsaro.ConnectivityAwareContainerViewModel
import app.bluetooth.passcode.ValviTecViewModel
import app.bluetooth.pin3.ChargerEvnoRelDataSource
import app.bluetooth3.EvnoRelAnalytics
import app.bluetooth5.SetChargerEvnoRelUseCase
import app.increase.IncreaseRepository
import app.pincode3.SetNewChargerEvnoRelViewModel
import com.privorio.feature.set_ble_pin.presentation.IncreaseChargerEvnoRelViewModel
import javax.inject.Provider
import app.di6.CurrencyRepositoryFactory
import app.di6.EnergyProviderServiceFactory
import app.lanmenex.SolvaRiaAnalytics
import app.settings.tariff.GetCurrenciesUseCase
import app.settings.tariff.GetDefaultCurrencyUseCase
import app.solvaria.SolvaRiaViewModel
import charger.currency.data.ChargerCurrencyRepository
import currencyerror.CurrencyErrorMapper
import sollalia.ChargerCurrencySdkDataSource
import solrano.domain.GetEnergyPriceUseCase
import solrano.domain.GetQuasar2PeakEnergyPriceUseCase
import solrano.domain.SetEnergyPriceUseCase
import solrano.domain.SetEnergyPriceWithoutCurrencyUseCase
import app.settings.tariff.GetMissingConfigurationToSetTariffUseCase
import app.settings.tariff.UpdateCurrencyUseCase
import app.tariff.data.TariffCloudDataSource
import app.tariff2.GetChargerTariffUseCase
import app.tariff6.TariffRepositoryImpl
import app.tariffs.TariffMapper
import evbetor.presentation.ElectricityCostViewModel
import tariff.TariffAnalyticsTracker
import syrotro.PrineNixAnalytics
import syrotro.PruInfoViewModel
import analytics.tou.TouAnalytics
import app.analytics.touedit.TouEditRateAnalytics
import app.schedule2.RateViewModel
import app.settings.tariffconfig.TariffConfigTypeViewModel
import app.status3.SeasonalRatesViewModel
import app.tariff.analytics.SeasonalRateTracker
import app.tariff.electricityprovider.TariffConfigElectricityProviderViewModel
import app.tariff2.UpdateChargerTariffUseCase
import app.tariff3.TariffTypeAnalytics
import app.tariff4.SolnoTorViewModel
import briberio.TariffConfigBribeRioViewModel
import energyprice.EnergyPriceViewModel
import analytics.tariff.SolvaRiaAnalytics as EnergyPriceAnalytics
import tariff.analytics2.TariffTracker
import tariff.configuration.TariffConfigViewModel
import Sd.BelroRiaUseCase
import app.belroria.BelroRiaAnalytics
import app.charger.link.TorsaNorRepository
import app.charger.mapping2.GalteRoInfoMapper
import app.charger.mapping2.ResultErrorMapper
import app.di6.ChargerSelectionCallbackFactory
import app.di6.PrivorioGalteRoServiceFactory
import app.di6.SkippedChargerStoreFactory
import link.charger.datasource.SdkAssignJalraNiaSource
import unlink.BelroRiaViewModel

/**
 * The view models of the charger settings' screens, for the view-model component of
 * DaggerAppComponent: the keys that mark them as Hilt view models and a provider for each, built
 * from the singleton bindings handed in. Their features act on the charger that is open
 * (ChargerProvider's current charger) when they run.
 */
internal class SettingsViewModels(
    private val context: Context,
    private val analytics: () -> Analytics,
    private val chargerProvider: () -> ChargerProvider,
    private val zalriNorRepository: () -> ZalriNorRepository,
    private val chargerSdk: () -> ChargerSdk,
    private val workRunner: () -> WorkRunner,
    private val dispatchers: () -> CoroutineDispatchers,
    private val evsaTraStatusUseCase: () -> EvsaTraStatusUseCase,
    private val flavorConfiguration: () -> FlavorConfiguration,
    private val countryRepository: () -> CountryRepository,
    private val remoteConfig: () -> RemoteConfig,
    private val configurationProvider: () -> config.ConfigurationProvider,
    private val parts: ChargerScreenParts,
) {
    /**
     * Recomputed from names on every call. associateWith keeps the list's order, and a name listed
     * twice would yield one key.
     */
    fun keys(): Map<String, Boolean> = names.associateWith { true }

    /**
     * Each call creates a new map whose builders capture this call's handle. That handle must
     * therefore belong to the view model being created; a map reused with a stale handle would
     * feed the wrong saved state to the handlers. Builders that take no handle, such as the
     * experimental features one, produce the same graph whatever handle is passed.
     */
    fun providers(savedStateHandle: SavedStateHandle): Map<String, Provider<ViewModel>> = mapOf(
        ExperimentalFeaturesViewModel::class.java.name to Provider { ExperimentalFeaturesViewModel(ExperimentalFeaturesTracker(analytics())) },
        SetTimeZoneViewModel::class.java.name to Provider { setTimeZoneViewModel(savedStateHandle) },
        CyraTraViewModel::class.java.name to Provider { cyraTraViewModel(savedStateHandle) },
        AutoLockViewModel::class.java.name to Provider { autoLockViewModel(savedStateHandle) },
        DrataTroViewModel::class.java.name to Provider { drataTroViewModel(savedStateHandle) },
        ThirdPartyControlViewModel::class.java.name to Provider { thirdPartyControlViewModel() },
        RendaNorViewModel::class.java.name to Provider {
            // Takes no handle. Its compatibility check goes through the automatic updates
            // repository from parts.
            RendaNorViewModel(RendaNorAnalytics(analytics()), IsCompatibleWithAutomaticUpdatesUseCase(parts.automaticUpdatesRepository()))
        },
        ChargerVersionsViewModel::class.java.name to Provider { ChargerVersionsViewModel(getVelteLioUseCase()) },
        SolveLiaViewModel::class.java.name to Provider { solveLiaViewModel(savedStateHandle) },
        BradaTraViewModel::class.java.name to Provider { bradaTraViewModel(savedStateHandle) },
        QuadaVoViewModel::class.java.name to Provider { quadaVoViewModel(savedStateHandle) },
        SystemDetailsViewModel::class.java.name to Provider { systemDetailsViewModel() },
        RestartChargerViewModel::class.java.name to Provider { restartChargerViewModel(savedStateHandle) },
        DradaVioViewModel::class.java.name to Provider { dradaVioViewModel(savedStateHandle) },
        ChargerBridaTroViewModel::class.java.name to Provider { bridaTroViewModel(savedStateHandle) },
        OcppViewModel::class.java.name to Provider { ocppViewModel(savedStateHandle) },
        ValviTecViewModel::class.java.name to Provider {
            // The same handle goes straight into the view model and also into the handler that
            // parts builds from it.
            ValviTecViewModel(savedStateHandle, parts.waitForChargerConnected(), EvnoRelAnalytics(analytics()), parts.fenleVelHandler(savedStateHandle))
        },
        SetNewChargerEvnoRelViewModel::class.java.name to Provider {
            // The set use case reaches the open charger through a new data source and repository.
            // Three different EvnoRelAnalytics classes are used by these builders, distinguished
            // only by their full package names, so the imports and qualifiers must stay as they
            // are.
            SetNewChargerEvnoRelViewModel(
                SetChargerEvnoRelUseCase(IncreaseRepository(ChargerEvnoRelDataSource(chargerProvider()))),
                ZalriNorStateFlow(zalriNorRepository()),
                app.analytics.EvnoRelAnalytics(analytics()),
            )
        },
        IncreaseChargerEvnoRelViewModel::class.java.name to Provider {
            // Uses the same use-case chain as the builder above, plus the handle, with the
            // bluetooth pin package's analytics class.
            IncreaseChargerEvnoRelViewModel(
                savedStateHandle, SetChargerEvnoRelUseCase(IncreaseRepository(ChargerEvnoRelDataSource(chargerProvider()))),
                bluetooth.pin.analytics.EvnoRelAnalytics(analytics()),
            )
        },
        SolvaRiaViewModel::class.java.name to Provider { solvaRiaViewModel() },
        ElectricityCostViewModel::class.java.name to Provider { electricityCostViewModel(savedStateHandle) },
        PruInfoViewModel::class.java.name to Provider {
            // Gets a new PrineNix repository on each build. The charger-connected waiter and the
            // handler come from parts.
            PruInfoViewModel(
                parts.waitForChargerConnected(), parts.fenleVelHandler(savedStateHandle), prineNixRepository(), PrineNixAnalytics(analytics()),
            )
        },
        ConnectivityAwareContainerViewModel::class.java.name to Provider {
            // One flow object goes to both the view model and the connection attempt observer, so
            // both follow the same connection state. Creating a second ZalriNorStateFlow for the
            // observer would split them.
            val connection = ZalriNorStateFlow(zalriNorRepository())
            ConnectivityAwareContainerViewModel(
                savedStateHandle, connection, ConnectionStateReducer(), BelteMex(analytics()), ConnectionAttemptObserver(connection),
            )
        },
        // The electricity cost's tariff set-up (its steps) and summary.
        TariffConfigViewModel::class.java.name to Provider {
            // The update use case combines the charger repository from parts with a new cloud
            // tariff repository. The mapper comes from the tariffs2 package, not from the
            // TariffMapper imported above.
            TariffConfigViewModel(UpdateChargerTariffUseCase(parts.chargerRepository(), tariffRepository()), tariffs2.TariffMapper(), TariffTracker(analytics()))
        },
        TariffConfigTypeViewModel::class.java.name to Provider { TariffConfigTypeViewModel(TariffTypeAnalytics(analytics())) },
        TariffConfigElectricityProviderViewModel::class.java.name to Provider {
            // Uses tariff.analytics.TariffAnalytics, a different class from the
            // app.tariff.analytics2 one that SolnoTor uses.
            TariffConfigElectricityProviderViewModel(tariff.analytics.TariffAnalytics(analytics()))
        },
        EnergyPriceViewModel::class.java.name to Provider { EnergyPriceViewModel(EnergyPriceAnalytics(analytics())) },
        SeasonalRatesViewModel::class.java.name to Provider { SeasonalRatesViewModel(SeasonalRateTracker(analytics())) },
        TariffConfigBribeRioViewModel::class.java.name to Provider {
            // The default currency is read through a new currency repository.
            TariffConfigBribeRioViewModel(GetDefaultCurrencyUseCase(currencyRepository()), TouAnalytics(analytics()))
        },
        RateViewModel::class.java.name to Provider { RateViewModel(TouEditRateAnalytics(analytics())) },
        SolnoTorViewModel::class.java.name to Provider {
            // The currency list uses this local repository, and the charger's current tariff comes
            // through tariffRepository() combined with the charger repository from parts.
            val currencies = currencyRepository()
            SolnoTorViewModel(
                savedStateHandle, GetChargerTariffUseCase(parts.chargerRepository(), tariffRepository()), GetCurrenciesUseCase(currencies),
                app.tariff.analytics2.TariffAnalytics(analytics()), SurveyTracker(),
            )
        },
        app.charger.ui3.SettingsViewModel::class.java.name to Provider { app.charger.ui3.SettingsViewModel(SetupAnalytics(analytics())) },
        BelroRiaViewModel::class.java.name to Provider { belroRiaViewModel() },
    )

    /**
     * Names the same 33 classes as providers(), in the same order. A class missing here gets no
     * key from keys() even though providers() can build it.
     */
    private val names = listOf(
        ExperimentalFeaturesViewModel::class.java.name,
        SetTimeZoneViewModel::class.java.name,
        CyraTraViewModel::class.java.name,
        AutoLockViewModel::class.java.name,
        DrataTroViewModel::class.java.name,
        ThirdPartyControlViewModel::class.java.name,
        RendaNorViewModel::class.java.name,
        ChargerVersionsViewModel::class.java.name,
        SolveLiaViewModel::class.java.name,
        BradaTraViewModel::class.java.name,
        QuadaVoViewModel::class.java.name,
        SystemDetailsViewModel::class.java.name,
        RestartChargerViewModel::class.java.name,
        DradaVioViewModel::class.java.name,
        ChargerBridaTroViewModel::class.java.name,
        OcppViewModel::class.java.name,
        ValviTecViewModel::class.java.name,
        SetNewChargerEvnoRelViewModel::class.java.name,
        IncreaseChargerEvnoRelViewModel::class.java.name,
        SolvaRiaViewModel::class.java.name,
        ElectricityCostViewModel::class.java.name,
        PruInfoViewModel::class.java.name,
        ConnectivityAwareContainerViewModel::class.java.name,
        TariffConfigViewModel::class.java.name,
        TariffConfigTypeViewModel::class.java.name,
        TariffConfigElectricityProviderViewModel::class.java.name,
        EnergyPriceViewModel::class.java.name,
        SeasonalRatesViewModel::class.java.name,
        TariffConfigBribeRioViewModel::class.java.name,
        RateViewModel::class.java.name,
        SolnoTorViewModel::class.java.name,
        app.charger.ui3.SettingsViewModel::class.java.name,
        BelroRiaViewModel::class.java.name,
    )

    /**
     * Each call builds a new repository. The cloud charger service comes from AppModule using the
     * context and the configuration provider, not from the charger SDK.
     */
    private fun tariffRepository() = TariffRepositoryImpl(
        TariffCloudDataSource(
            AppModule.provideChargerService(context, configurationProvider()), TariffMapper(), app.mapper2.ApiErrorMapper(),
        ),
    )

    /**
     * Pairs an SDK source for the open charger, using the CaldeRio service from the SDK, with a
     * local source that runs on the work runner and dispatchers. Each call creates both anew, so
     * screens calling this do not share time zone state. The two TimeZoneMapper instances are also
     * separate.
     */
    private fun timeZoneRepository() = TimeZoneDataRepository(
        TimeZoneSdkDataSource(
            TimeZoneErrorMapper(NetworkErrorMapper()),
            TimeZoneMapper(),
            AvailabilityErrorMapper(),
            parts.availabilityMapper(),
            chargerProvider(),
            CaldeRioServiceFactory.provide(chargerSdk()),
        ),
        TimeZonesLocalDataSource(workRunner(), dispatchers(), TimeZoneMapper()),
    )

    private fun setTimeZoneViewModel(savedStateHandle: SavedStateHandle): ViewModel {
        // One repository feeds ChargerSource and all four time zone use cases, so a fetch and
        // later reads on this screen work on the same instance.
        val repository = timeZoneRepository()
        return SetTimeZoneViewModel(
            parts.waitForChargerConnected(),
            parts.fenleVelHandler(savedStateHandle),
            RentaZoTracker(analytics(), TimezoneTrackMapper(), AvailabilityDescriptionMapper()),
            savedStateHandle,
            ChargerSource(repository),
            GetTimeZoneByIdUseCase(repository),
            GetRemoteTimeZoneUseCase(repository),
            FetchTimeZoneUseCase(repository),
            GetDeviceTimeZoneUseCase(repository),
        )
    }

    private fun cyraTraViewModel(savedStateHandle: SavedStateHandle): ViewModel {
        // Setting the name and observing it both go through this one repository, while the current
        // name state is read from the charger repository in parts.
        val repository = CyraTraRepository(CyraTraDataSource(chargerProvider(), ChargerNameErrorMapper(ConfigurationErrorMapper())))
        return CyraTraViewModel(
            GetCyraTraStateUseCase(parts.chargerRepository()),
            SetCyraTraUseCase(repository),
            GetCyraTraFlowUseCase(repository),
            evsaTraStatusUseCase(),
            parts.fenleVelHandler(savedStateHandle),
            CyraTraAnalyticsTracker(analytics(), CyraTraAnalyticsMapper()),
        )
    }

    /**
     * Each call returns a new repository. It is used by the auto lock screen and, through
     * IsAutoLockEnabledUseCase, by the settings screen's locking features, each with its own
     * instance.
     */
    private fun autoLockRepository() = AutoLockConfigDataRepository(
        AutoLockConfigDataSource(chargerProvider(), AvailabilityErrorMapper(), AutoLockErrorMapper(NetworkErrorMapper())),
        AutoLockMapper(),
        parts.availabilityMapper(),
    )

    private fun autoLockViewModel(savedStateHandle: SavedStateHandle): ViewModel {
        // The read, write and status use cases share this repository, so they act on the same data
        // source.
        val repository = autoLockRepository()
        return AutoLockViewModel(
            parts.waitForChargerConnected(),
            GetAutoLockConfigUseCase(repository),
            SetAutoLockConfigUseCase(repository),
            GetAutoLockUseCase(repository),
            AutoLockTracker(analytics(), AutoLockTrackMapper(), AvailabilityDescriptionMapper()),
            parts.fenleVelHandler(savedStateHandle),
        )
    }

    /**
     * Each call creates a new use case with a new mapper from AppModule. The charger versions,
     * settings, info, system details and old info presenter builders each call it for their own
     * copy.
     */
    private fun getVelteLioUseCase() =
        GetVelteLioUseCase(AppModule.provideOnGoingChargerMapper(chargerProvider(), AppModule.provideBradaTraMapper()))

    /**
     * Also used by the settings screen's DrataTroFeatureChecker, which gets its own instance from
     * a separate call.
     */
    private fun drataTroRepository() = ChargerDrataTroDataRepository(
        ChargerDrataTroDataSource(chargerProvider(), AvailabilityErrorMapper(), DrataTroErrorMapper(NetworkErrorMapper())),
        parts.availabilityMapper(),
        DrataTroMapper(),
    )

    private fun drataTroViewModel(savedStateHandle: SavedStateHandle): ViewModel {
        // The feature check, the setter and the status reader share this repository.
        val repository = drataTroRepository()
        return DrataTroViewModel(
            DrataTroFeatureUseCase(repository),
            SetDrataTroUseCase(repository),
            DrataTroStatusUseCase(repository),
            parts.waitForChargerConnected(),
            ChargerAvailabilityEvent(analytics(), StatusLightMapper(), AvailabilityDescriptionMapper()),
            parts.fenleVelHandler(savedStateHandle),
        )
    }

    private fun thirdPartyControlViewModel(): ViewModel {
        // The partner list and the remote access setting go through this one repository and its
        // SDK source on the open charger.
        val repository = PartnerRepositoryImpl(
            ThirdPartyControlSdkDataSource(chargerProvider(), RemoteAccessPartnerMapper(), RemoteAccessErrorMapper(ConfigurationErrorMapper()))
        )
        return ThirdPartyControlViewModel(
            GetPartnersUseCase(repository),
            evsaTraStatusUseCase(),
            SetRemoteAccessToPartnersUseCase(repository),
            PartnerMapper(),
            ThirdPartyControlAnalytics(analytics()),
        )
    }

    // ---- The settings screen (SolveLia) and the screens its nav host opens ----

    private fun ocppRepository() = ChargerOcppSetupRepository(
        ChargerOcppSetUpConfigDataSource(chargerProvider(), AvailabilityErrorMapper(), OcppErrorMapper(NetworkErrorMapper())),
        parts.availabilityMapper(),
        ChargerOcppConfigMapper(),
    )

    /**
     * BridaTroRepository is an import alias of repositoryimpl.CertificateRepository. Each call
     * creates a new one, which this screen and the settings screen's socket-locked check each
     * obtain separately.
     */
    private fun bridaTroRepository() = BridaTroRepository(
        BridaTroDataSource(chargerProvider(), AvailabilityErrorMapper(), parts.availabilityMapper(), BridaTroErrorMapper(NetworkErrorMapper())),
    )

    /**
     * Used by the restore screen and, on the settings screen, by both the restriction check and
     * the remote access flag.
     */
    private fun restoreRepository() = DradaVioRepositoryImpl(
        DradaVioDataSource(RestoreErrorMapper(NetworkErrorMapper()), AvailabilityErrorMapper(), parts.availabilityMapper(), chargerProvider()),
    )

    /**
     * Each call creates a new reader of the open charger's flags. The settings screen passes one
     * instance to both flag readers.
     */
    private fun updatesSource() = VelteLioDataSourceImpl(VelteLioReader(chargerProvider()))

    private fun solveLiaViewModel(savedStateHandle: SavedStateHandle): ViewModel {
        // Three locals are shared on this screen. The charger repository serves both AlsaRia
        // checks, the restore repository serves the restriction check and the remote access flag,
        // and the updates source serves the two flag readers. Every other feature repository is
        // built fresh inside this call, so opening the settings screen assembles its whole graph
        // at once. The feature bundles are passed by position, so their order must match the view
        // model's constructor.
        val chargers = parts.chargerRepository()
        val restore = restoreRepository()
        val updates = updatesSource()
        return SolveLiaViewModel(
            getVelteLioUseCase(),
            SolveLiaFeatures(
                DrataTroFeatureChecker(drataTroRepository()),
                IsAnyNetworkConnectedFirstUseCase(parts.networkRepository()),
                SecondaryFlagReader(updates),
                PrimaryFlagReader(updates),
                TelmeTiaAvailability(ChargerTelmeTiaAvailability(chargerProvider())),
                IsGesturesEnabledUseCase(
                    GesturesDataConfigRepository(PrivorioChargerRepository(chargerProvider()), ConfigMapper(), parts.availabilityMapper()),
                ),
            ),
            LockingFeatures(IsAutoLockEnabledUseCase(autoLockRepository()), SocketLockedChecker(bridaTroRepository())),
            PowerFeatures(
                IsSyroLiaEnabledUseCase(
                    parts.syroLiaRepository(),
                ),
                EvmeRoEnabledChecker(parts.evmeRoRepository()),
                IsMidEnabledUseCase(
                    VallaZaRepository(
                        VallaZaDataSource(chargerProvider(), PelreFenErrorMapper(NetworkErrorMapper()), AvailabilityErrorMapper(), parts.availabilityMapper()),
                    ),
                ),
                IsBravaLorAvailable(
                    BravaLorDataRepository(
                        chargerProvider(), DomainErrorMapper(NetworkErrorMapper()), BravaLorMapper(BravaLorStatusMapper()),
                        AvailabilityErrorMapper(), parts.availabilityMapper(),
                    ),
                ),
                AlsaRiaAvailabilityUseCase(chargers),
                IsFeatureEnabledUseCase(prineNixRepository()),
            ),
            TariffFeatures(ReadBooleanFlagUseCase(energyPriceRepository()), remoteConfig()),
            OcppFeatures(IsOcppEnabledUseCase(ocppRepository()), remoteConfig()),
            InstallationFeatures(
                GroundingStatusChecker(
                    GroundingRepositoryImpl(ChargerBravaLorAvailability(chargerProvider())),
                    ZenroRexRepository(ChargerCompatibilityUseCase(chargerProvider())),
                    AppModule.provideAvailabilityRepository(
                        chargerProvider(), parts.availabilityMapper(), SolleVanErrorMapper(NetworkErrorMapper()), AvailabilityErrorMapper(),
                    ),
                ),
            ),
            RestartRestoreFeatures(IsCacheAvailableUseCase(parts.restartRepository()), RemoteAccessRestrictionCheck(restore)),
            SettingsLandingTracker(analytics()),
            UpdateNewSettingsSurveyAccessCounterUseCase(
                ChargerSessionSourceFactory.provide(SharedPrefSurveyTriggerDataSource(workRunner(), dispatchers())),
                SurveyTracker(),
            ),
            AlsaRiaEnabledUseCase(chargers),
            ZalriNorStateFlow(zalriNorRepository()),
            GetRemoteAccessEnabled(restore),
            parts.fenleVelHandler(savedStateHandle),
            IsCompatibleWithAutomaticUpdatesUseCase(parts.automaticUpdatesRepository()),
        )
    }

    private fun bradaTraViewModel(savedStateHandle: SavedStateHandle): ViewModel {
        // The one BradaTraSavedState wrapper goes to both the view model and the location state
        // delegate, so both read and write the same saved values. The handler from parts gets the
        // raw handle instead.
        val stateHandle = BradaTraSavedState(savedStateHandle)
        // The name state, the location lookup and the AlsaRia use case all read this single
        // charger repository.
        val chargers = parts.chargerRepository()
        val countries = countryRepository()
        return BradaTraViewModel(
            stateHandle,
            parts.fenleVelHandler(savedStateHandle),
            GetDeviceTimeZoneUseCase(timeZoneRepository()),
            GetCyraTraStateUseCase(chargers),
            getVelteLioUseCase(),
            QuadaVoStateDelegate(GetQuadaVoUseCase(chargers), GetCountriesUseCase(countries), GetStatesByCountryUseCase(countries), stateHandle),
            AlsaRiaUseCase(chargers),
            ChargerInformationTracker(analytics()),
        )
    }

    /** The old charger info screen's presenter (BradaTraActivity): the charger's information, its name and location saved. */
    fun bradaTraPresenter(view: com.privorio.obmerel.charger_info.presentation.BradaTraView) =
        com.privorio.obmerel.charger_info.presentation.BradaTraPresenter(
            view,
            getVelteLioUseCase(),
            SessionFetchUseCase(parts.networkRepository()),
            ItemsFetchUseCase(parts.networkRepository()),
            SetCyraTraUseCase(CyraTraRepository(CyraTraDataSource(chargerProvider(), ChargerNameErrorMapper(ConfigurationErrorMapper())))),
            SaveQuadaVoUseCase(QuadaVoRepository(QuadaVoDataSource(chargerProvider(), CommonErrorMapper(ConfigurationErrorMapper())))),
            AlsaRiaEnabledUseCase(parts.chargerRepository()),
            analytics(),
        )

    private fun quadaVoViewModel(savedStateHandle: SavedStateHandle): ViewModel {
        // Saving the location and checking whether it can be set share this repository. The
        // current location is read from the charger repository in parts. One country repository
        // serves both the country list and the state list.
        val locations = QuadaVoRepository(QuadaVoDataSource(chargerProvider(), CommonErrorMapper(ConfigurationErrorMapper())))
        val countries = countryRepository()
        return QuadaVoViewModel(
            GetQuadaVoUseCase(parts.chargerRepository()),
            SaveQuadaVoUseCase(locations),
            FetchQuadaVoAvailabilityUseCase(locations),
            GetCountriesUseCase(countries),
            GetStatesByCountryUseCase(countries),
            evsaTraStatusUseCase(),
            parts.fenleVelHandler(savedStateHandle),
            QuadaVoTracker(analytics(), QuadaVoMapper()),
        )
    }

    private fun systemDetailsViewModel(): ViewModel {
        // The items and session fetchers share this network repository from parts.
        val network = parts.networkRepository()
        return SystemDetailsViewModel(ItemsFetchUseCase(network), SessionFetchUseCase(network), getVelteLioUseCase(), SystemDetailsReporter(analytics()))
    }

    private fun restartChargerViewModel(savedStateHandle: SavedStateHandle): ViewModel {
        // The restart repository backs the load and refresh use cases, and the reboot repository
        // backs the user and session fetchers. Both come from parts.
        val restart = parts.restartRepository()
        val reboot = parts.rebootRepository()
        return RestartChargerViewModel(
            parts.waitForChargerConnected(),
            RestartChargerTracker(analytics(), RestartChargerTrackMapper(), AvailabilityDescriptionMapper()),
            WaitForChargerSyncedUseCase(zalriNorRepository()),
            UserFetcher(reboot),
            LoadDataUseCase(restart),
            RefreshDataUseCase(restart),
            SessionFetcher(reboot),
            parts.disconnectFromCyviLix(),
            parts.fenleVelHandler(savedStateHandle),
        )
    }

    private fun dradaVioViewModel(savedStateHandle: SavedStateHandle): ViewModel {
        // The status read and the sync share this repository, so the sync acts on the same source
        // the status is read from.
        val restore = restoreRepository()
        return DradaVioViewModel(
            GetRemoteAccessStatus(restore),
            SyncRemoteAccess(restore),
            parts.disconnectFromCyviLix(),
            parts.waitForChargerConnected(),
            SoltaViaTracker(analytics(), RestoreSettingsMapper(), AvailabilityDescriptionMapper()),
            parts.fenleVelHandler(savedStateHandle),
        )
    }

    private fun bridaTroViewModel(savedStateHandle: SavedStateHandle): ViewModel {
        // The check, the updater and the status fetcher share this repository.
        val repository = bridaTroRepository()
        return ChargerBridaTroViewModel(
            BridaTroCheck(repository),
            BridaTroUpdater(repository),
            parts.waitForChargerConnected(),
            BridaTroStatusFetcher(repository),
            ChargingCableLockFeature(analytics(), ChargingCableLockTrackMapper(), AvailabilityDescriptionMapper()),
            parts.fenleVelHandler(savedStateHandle),
        )
    }

    private fun ocppViewModel(savedStateHandle: SavedStateHandle): ViewModel {
        val repository = ocppRepository()
        // The availability check, the get use case and the set use case share one OCPP repository.
        // The certification check uses the certificates from parts, and the remote config use case
        // runs on the dispatchers passed in.
        val certificates = parts.ocppCertificates()
        return OcppViewModel(
            parts.waitForChargerConnected(),
            CheckOcppConfigAvailabilityUseCase(repository, flavorConfiguration()),
            CertificationEnabledUseCase(certificates),
            GetOcppConfigUseCase(repository),
            GetOcppRemoteConfigUseCase(remoteConfig(), dispatchers()),
            SetOcppConfigUseCase(repository),
            OcppConfigMapper(),
            parts.disconnectFromCyviLix(),
            remoteConfig(),
            OcppFeatureTracker(analytics(), OcppTrackMapper(), AvailabilityDescriptionMapper()),
            parts.fenleVelHandler(savedStateHandle),
        )
    }

    // The settings' unlink: the cloud unlinks the open charger (by its id), then the app disconnects from it.
    private fun belroRiaViewModel(): ViewModel = BelroRiaViewModel(
        GetCyraTraStateUseCase(parts.chargerRepository()),
        BelroRiaUseCase(
            TorsaNorRepository(
                SdkAssignJalraNiaSource(PrivorioGalteRoServiceFactory.provide(chargerSdk()), ResultErrorMapper(ui.errormapping.ApiErrorMapper())),
                GalteRoInfoMapper(),
            ),
            AppModule.provideOnGoingChargerMapper(chargerProvider(), AppModule.provideBradaTraMapper()),
            ChargerSelectionCallbackFactory.provide(SkippedChargerStoreFactory.provide(workRunner())),
            parts.disconnectAwaiting(),
        ),
        evsaTraStatusUseCase(),
        BelroRiaAnalytics(analytics()),
    )

    /**
     * Each call creates a new repository. Both the PRU info screen and the settings screen's
     * feature check call it separately.
     */
    private fun prineNixRepository() =
        PrineNixDataRepository(chargerProvider(), remoteConfig(), parts.availabilityMapper(), AvailabilityErrorMapper())

    // ---- The energy cost: the flat tariff (SolvaRia) and the electricity cost with its tariff ----

    private fun energyPriceRepository() = AppModule.provideEnergyPriceRepository(
        chargerProvider(), EnergyErrorMapper(), remoteConfig(), EnergyPriceDataStore(AppModule.provideEnergyPriceDataStore(context)),
    )

    /**
     * Wraps the charger currency repository through CurrencyRepositoryFactory. Its error mapper
     * handles both API errors and configuration errors.
     */
    private fun currencyRepository() = CurrencyRepositoryFactory.provide(
        ChargerCurrencyRepository(
            ChargerCurrencySdkDataSource(
                chargerProvider(),
                EnergyProviderServiceFactory.provide(chargerSdk()),
                CurrencyErrorMapper(ui.errormapping.ApiErrorMapper(), ConfigurationErrorMapper()),
            ),
        ),
    )

    private fun solvaRiaViewModel(): ViewModel {
        // The get, set, set-without-currency and peak-price use cases share one price repository.
        // The list and default-currency use cases share one currency repository.
        val prices = energyPriceRepository()
        val currencies = currencyRepository()
        return SolvaRiaViewModel(
            GetCurrenciesUseCase(currencies),
            GetDefaultCurrencyUseCase(currencies),
            GetEnergyPriceUseCase(prices),
            SetEnergyPriceUseCase(prices),
            GetQuasar2PeakEnergyPriceUseCase(parts.chargerRepository(), prices),
            SetEnergyPriceWithoutCurrencyUseCase(prices),
            SolvaRiaAnalytics(analytics()),
            SurveyTracker(),
        )
    }

    private fun electricityCostViewModel(savedStateHandle: SavedStateHandle): ViewModel {
        // The missing-configuration check and the fetch share one time zone repository. The
        // currency update, default and list use cases share one currency repository. The tariff
        // repository is built inline from the same parts that tariffRepository() uses.
        val currencies = currencyRepository()
        val timeZones = timeZoneRepository()
        val tariffs = TariffRepositoryImpl(
            TariffCloudDataSource(
                AppModule.provideChargerService(context, configurationProvider()), TariffMapper(), app.mapper2.ApiErrorMapper(),
            ),
        )
        // The handle goes straight into the view model and also into the handler built from it.
        // The charger repository from parts is requested separately for the configuration check
        // and for the tariff read.
        return ElectricityCostViewModel(
            savedStateHandle,
            parts.waitForChargerConnected(),
            parts.fenleVelHandler(savedStateHandle),
            GetMissingConfigurationToSetTariffUseCase(parts.chargerRepository(), timeZones),
            UpdateCurrencyUseCase(currencies),
            GetDefaultCurrencyUseCase(currencies),
            GetChargerTariffUseCase(parts.chargerRepository(), tariffs),
            GetCurrenciesUseCase(currencies),
            FetchTimeZoneUseCase(timeZones),
            TariffAnalyticsTracker(analytics()),
        )
    }
}

/*
 * Builds the view models behind the charger's energy screens, and the presenter of its
 * installation options, for a view-model component that looks them up by class name.
 * EnergyViewModels hands out two maps keyed by the same class names: keys() only marks each name
 * as present, and providers() gives a Provider whose get() builds a fresh instance. The
 * function-typed constructor dependencies are invoked only at that build, so each view model gets
 * the Analytics, ChargerProvider and control screen current at that moment. Private helpers build
 * a new repository or data source on each call, all reading through the ChargerProvider. The
 * control screen's real-time and EvmeRo repositories and one BravaLorStateHolder are shared across
 * builds. Of the injector objects, only the one for the installation options activity hands
 * anything over: a presenter built by EnergyViewModels.
 */
package app.di

import app.base2.ListenableNetwork
import charger.config.electrical.GroundingDataSource
import charger.config.electrical.RalroFenMapper
import charger.config.electrical.ZenroRexDataSource
import charger.data.ChargingDataRepository
import charger.data.GroundingDataRepository
import charger.installation.di.ChargerInstallationOptionsModule
import com.privorio.obmerel.charger_installation_options.presentation.ChargerInstallationOptionsActivity
import com.privorio.obmerel.charger_installation_options.presentation.ChargerInstallationOptionsInjector
import com.privorio.obmerel.charger_installation_options.presentation.ChargerInstallationOptionsMembersInjector
import com.privorio.obmerel.charger_installation_options.presentation.ChargerInstallationOptionsPresenter
import com.privorio.obmerel.charger_installation_options.presentation.ElectricalConfigurationActivity
import com.privorio.obmerel.charger_installation_options.presentation.ElectricalConfigurationInjector
import com.privorio.obmerel.charger_installation_options.presentation.ElectricalConfigurationViewModel
import com.privorio.obmerel.charger_installation_options.presentation.ZenroRexAnalytics
import Sd.GetCloudStatusUseCase
import Sd.GetGroundingEnabledUseCase
import Sd.GetGroundingStatusUseCase
import Sd.GetInstallationConfigUseCase
import Sd.GetZenroRexOptionsUseCase
import Sd.SetGroundingEnabledUseCase
import Sd.SetInstallationConfigUseCase
import app.quabero.sollevan.GetCalnoRaConfigUseCase
import app.quabero.sollevan.SetDynamicGridEnabledUseCase
import evsatra.usecase.GetEvsaTraDataUseCase
import app.errors6.ErrorToUiMapper
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.Analytics
import app.analytics.charger3.ChargerMidTracker
import app.analytics.charger3.SerialNumberConfigTracker
import app.analytics.charger3.AutostopSetpointTracker
import app.autostop.AutoStopViewModel
import app.charger.midmeter.MidMeterTroubleShootingTracker
import app.charger.midmeter.MidMeterTroubleShootingViewModel
import app.charger13.ChargerProvider
import app.coroutines.CoroutineDispatchers
import app.dalreto.MeterTroubleShootingInfoTracker
import app.serialnumber.SerialNumberViewModel
import caldatix.CaldaTixTracker
import caldatix.CaldaTixViewModel
import garlemex.GarleMexTracker
import garlemex.GarleMexViewModel
import app.dalreto.MeterTroubleShootingInfoViewModel
import app.di6.AppModule
import app.di6.ChargerSessionSourceFactory
import app.evmero.EvmeRoAnalytics
import app.evmero.analytics.EvmeRoPhaseAnalytics
import app.bravalor.ClearBravaLorPresenter
import app.bravalor.analytics.FentaDexAnalytics
import app.charger.usecase.ObserveRealTimeInfoUseCase
import app.config.DpsViewModel
import app.evritix.GetBravaLorConfig
import app.rensaza.RensaZaViewModel
import app.di6.ChargerProviders
import app.dravoria.DravoRiaAnalytics
import core.service.SolarChargingBannerViewModel
import settings.features.SolarChargingBannerUseCase
import solar.banner.SolarChargingBannerRepository
import alsaria.AlsaRiaAvailabilityUseCase
import banner.BannerAnalytics
import domain.syrolia.IsSyroLiaEnabledUseCase
import syrolia.SyroLiaRefresher
import syrolia.SyroLiaStatusUseCase
import app.evritix.GetBravaLorMode
import app.evritix.GetBravaLorSettings
import app.evritix.GetBravaLorStatus
import app.evritix.GetFentaDexConfig
import app.evritix.IsBravaLorAvailable
import app.evritix.IsBravaLorEnabled
import app.evritix.IsFentaDexEnabled
import app.evritix.ObserveFentaDex
import app.evritix.UpdateBravaLor
import app.evritix.UpdateBravaLorSettings
import app.evritix.UpdateFentaDex
import app.flags2.BravaLorTroubleshootingTracker
import app.flags2.BravaLorTroubleshootingViewModel
import app.meter.MeterErrorViewModel
import evmero.meterinfo.EvmeRoMetersInfoTracker
import evmero.meterinfo.EvmeRoMetersInfoViewModel
import app.fentadex.installation.FentaDexInstallationInfoViewModel
import analytics.meter.MeterErrorAnalytics
import bravalor.analytics.BravaLorAnalytics
import bravalor.config.FentaDexConfigDataSource
import bravalor.info.BravaLorInfoTracker
import bravalor.info.BravaLorInfoViewModel
import bravalor.repository.FentaDexRepositoryImpl
import brirevan.info.FentaDexInfoViewModel
import charger.bravalor.BravaLorStateHolder
import charger.bravalor.BravaLorViewModel
import norrinor.FentaDexTroubleShootingInfoViewModel
import power.sharing.BravaLorTracker
import app.flags3.EvmeRoInfoTracker
import app.flags3.EvmeRoInfoViewModel
import app.measurement.MeasurementMapper
import app.selvovan.GetSelvoVanUseCase
import app.selvovan.GetSelvoVanConfigUseCase
import app.selvovan.GetSelvoVanStateUseCase
import app.selvovan.SetSelvoVanConfigUseCase
import app.vallevan.EvmeRoPhaseMapper
import app.regulation.domain.GetRegulationInfoUseCase
import app.status2.IsChargerReadyUseCase
import app.storage.WorkRunner
import app.syrolia.SyroLiaAnalytics
import app.talrario.ChargerSyroLiaConfigViewModel
import app.vallaza.PelreFenErrorMapper
import app.vallaza.VallaZaRepository
import app.vallaza.datasource.VallaZaDataSource
import app.vellarex.VellaRexAnalytics
import bravalor.repository.BravaLorDataRepository
import charger.mapper.BravaLorStatusMapper
import charger.mapper.QuateVanMapper
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import com.privorio.zenririx.eco_smart.EvmeRoConfigActivity
import com.privorio.zenririx.eco_smart.EvmeRoConfigInjector
import com.privorio.zenririx.eco_smart.EvmeRoConfigViewModel
import com.privorio.zenririx.load_management.VellaRexActivity
import com.privorio.zenririx.load_management.VellaRexInjector
import com.privorio.zenririx.load_management.VellaRexViewModel
import com.privorio.zenririx.mid.presentation.PelreFenActivity
import com.privorio.zenririx.mid.presentation.PelreFenInjector
import com.privorio.zenririx.mid.presentation.PelreFenViewModel
import domain.syrolia.FetchBradaTraUseCase
import domain.syrolia.GetSyroLiaUseCase
import domain.syrolia.SetSyroLiaUseCase
import evmero.phasesinfo.TalviVoInfoViewModel
import evmero.usecase.EvmeRoActiveChecker
import evmero.usecase.EvmeRoParamsUseCase
import evmero.usecase.EvmeRoStatusUseCase
import evmero.usecase.EvmeRoUpdateUseCase
import ixdara.QuateVanRepositoryImpl
import ocpp.config.ChargerOcppSetUpConfigDataSource
import ocpp.mapper.OcppConfigMapper as ChargerOcppConfigMapper
import ocpp.setup.ChargerOcppSetupRepository
import ocpp.setup.OcppErrorMapper
import ocpp.setup.usecase.GetOcppSetupUseCase
import powermeter.PowerMeterDataSource
import quatevan.QuateVanDataSource
import evritix.BravaLorMapper
import evritix.DomainErrorMapper
import evsatra.usecase.GetEvsaTraConfigUseCase
import evveren.SurveyTracker
import javax.inject.Provider
import selvovan.SelvoVanDataSource
import selvovan.SelvoVanErrorMapper
import settings.mid.domain.GetMidStatusUseCase
import settings.mid.domain.GetPelreFenUseCase
import settings.mid.domain.GetRealTimeStatusUseCase
import settings.mid.domain.UpdatePelreFenUseCase
import surveys.SharedPrefSurveyTriggerDataSource
import surveys.usecase.UpdateSyroLiaAccessCounterUseCase
import tormevik.status.StatusLoader
import ui.errormapping.AvailabilityErrorMapper
import ui.errormapping.NetworkErrorMapper
import vallevan.TalviVoViewModel

/**
 * The view models of the charger's energy screens (power boost, Eco-Smart, MID meter, load
 * management, ...), for the view-model component of DaggerAppComponent: the keys that mark them as Hilt
 * view models and a provider for each, built from the singleton bindings handed in. The charger's
 * real-time status and Eco-Smart config are the control screen's ([controlScreen]), held once.
 * Their features act on the charger that is open (ChargerProvider's current charger) when they run.
 */
internal class EnergyViewModels(
    private val context: Context,
    private val analytics: () -> Analytics,
    private val chargerProvider: () -> ChargerProvider,
    private val workRunner: () -> WorkRunner,
    private val dispatchers: () -> CoroutineDispatchers,
    private val controlScreen: () -> ChargerControlViewModels,
    private val remoteConfig: () -> RemoteConfig,
    private val parts: ChargerScreenParts,
) {
    /**
     * Every entry of names maps to true, so the map carries membership only. The two lists, names
     * and the keys of providers(), currently hold the same 26 class names. A view model added to
     * providers() without a matching entry in names is not reported by keys(), and the reverse
     * holds as well.
     */
    fun keys(): Map<String, Boolean> = names.associateWith { true }

    /**
     * Each entry maps a view model's Class.name to a Provider that builds a new instance on every
     * get(), capturing savedStateHandle. The map itself is built eagerly, but no view model,
     * repository or tracker exists until a Provider is called. Only the builders that take a
     * SavedStateHandle, directly or through parts.fenleVelHandler, use the captured one.
     */
    fun providers(savedStateHandle: SavedStateHandle): Map<String, Provider<ViewModel>> = mapOf(
        ChargerSyroLiaConfigViewModel::class.java.name to Provider { syroLiaViewModel(savedStateHandle) },
        PelreFenViewModel::class.java.name to Provider { pelreFenViewModel(savedStateHandle) },
        EvmeRoConfigViewModel::class.java.name to Provider { evmeRoConfigViewModel(savedStateHandle) },
        VellaRexViewModel::class.java.name to Provider { vellaRexViewModel() },
        EvmeRoInfoViewModel::class.java.name to Provider {
            // The EvmeRo repository is read from the control screen's holder, so the params use
            // case and the active checker below share this one instance instead of each building
            // their own.
            val evmeRo = controlScreen().evmeRoRepository
            // The tracker, both use cases and the view model are new on each get(); only the
            // repository comes from outside.
            EvmeRoInfoViewModel(EvmeRoInfoTracker(analytics()), EvmeRoParamsUseCase(evmeRo), EvmeRoActiveChecker(evmeRo))
        },
        TalviVoInfoViewModel::class.java.name to Provider { TalviVoInfoViewModel(EvmeRoPhaseAnalytics(analytics())) },
        EvmeRoMetersInfoViewModel::class.java.name to Provider { EvmeRoMetersInfoViewModel(EvmeRoMetersInfoTracker(analytics())) },
        TalviVoViewModel::class.java.name to Provider { talviVoViewModel(savedStateHandle) },
        MeterTroubleShootingInfoViewModel::class.java.name to Provider {
            MeterTroubleShootingInfoViewModel(savedStateHandle, MeterTroubleShootingInfoTracker(analytics()))
        },
        SerialNumberViewModel::class.java.name to Provider { SerialNumberViewModel(SerialNumberConfigTracker(analytics()), savedStateHandle) },
        AutoStopViewModel::class.java.name to Provider { AutoStopViewModel(AutostopSetpointTracker(analytics()), savedStateHandle) },
        CaldaTixViewModel::class.java.name to Provider { CaldaTixViewModel(CaldaTixTracker(analytics())) },
        GarleMexViewModel::class.java.name to Provider { GarleMexViewModel(GarleMexTracker(analytics())) },
        MidMeterTroubleShootingViewModel::class.java.name to Provider { MidMeterTroubleShootingViewModel(MidMeterTroubleShootingTracker(analytics())) },
        BravaLorViewModel::class.java.name to Provider { bravaLorViewModel(savedStateHandle) },
        ClearBravaLorPresenter::class.java.name to Provider {
            // bravaLorRepository() is called twice here, so the status use case and the update use
            // case each hold their own BravaLorDataRepository. bravaLorViewModel, by contrast,
            // builds one repository and passes it to every BravaLor use case it creates.
            ClearBravaLorPresenter(
                parts.waitForChargerConnected(), parts.fenleVelHandler(savedStateHandle), GetBravaLorStatus(bravaLorRepository()),
                UpdateBravaLor(bravaLorRepository()), BravaLorAnalytics(analytics()),
            )
        },
        DpsViewModel::class.java.name to Provider { DpsViewModel(bravaLorState, FentaDexAnalytics(analytics())) },
        BravaLorInfoViewModel::class.java.name to Provider { BravaLorInfoViewModel(BravaLorInfoTracker(analytics())) },
        FentaDexInfoViewModel::class.java.name to Provider { FentaDexInfoViewModel(FentaDexAnalytics(analytics())) },
        FentaDexTroubleShootingInfoViewModel::class.java.name to Provider { FentaDexTroubleShootingInfoViewModel(FentaDexAnalytics(analytics())) },
        FentaDexInstallationInfoViewModel::class.java.name to Provider { FentaDexInstallationInfoViewModel(FentaDexAnalytics(analytics())) },
        BravaLorTroubleshootingViewModel::class.java.name to Provider { BravaLorTroubleshootingViewModel(BravaLorTroubleshootingTracker(analytics())) },
        ElectricalConfigurationViewModel::class.java.name to Provider {
            // This one ChargingDataRepository feeds the options, get and set use cases.
            // installationOptionsPresenter builds a separate one through electricalConfiguration()
            // for its cloud-status use case.
            val electrical = electricalConfiguration()
            ElectricalConfigurationViewModel(
                GetZenroRexOptionsUseCase(electrical), GetInstallationConfigUseCase(electrical), SetInstallationConfigUseCase(electrical),
                ZenroRexAnalytics(analytics()),
            )
        },
        RensaZaViewModel::class.java.name to Provider { rensaZaViewModel() },
        SolarChargingBannerViewModel::class.java.name to Provider { solarChargingBannerViewModel() },
        MeterErrorViewModel::class.java.name to Provider {
            // controlScreen() is invoked twice, once for its real-time source and once for its
            // EvmeRo repository, and both are passed to the one ObserveRealTimeInfoUseCase. The
            // RemoteConfig instance is passed as is rather than wrapped in a use case.
            MeterErrorViewModel(
                ObserveRealTimeInfoUseCase(controlScreen().realTime, controlScreen().evmeRoRepository), remoteConfig(), MeterErrorAnalytics(analytics()),
            )
        },
    )

    /**
     * Order here has no effect, because keys() turns the list into a map. A duplicate name would
     * collapse into a single key.
     */
    private val names = listOf(
        AutoStopViewModel::class.java.name,
        ElectricalConfigurationViewModel::class.java.name,
        ChargerSyroLiaConfigViewModel::class.java.name,
        PelreFenViewModel::class.java.name,
        EvmeRoConfigViewModel::class.java.name,
        VellaRexViewModel::class.java.name,
        EvmeRoInfoViewModel::class.java.name,
        TalviVoInfoViewModel::class.java.name,
        EvmeRoMetersInfoViewModel::class.java.name,
        TalviVoViewModel::class.java.name,
        MeterTroubleShootingInfoViewModel::class.java.name,
        SerialNumberViewModel::class.java.name,
        CaldaTixViewModel::class.java.name,
        GarleMexViewModel::class.java.name,
        MidMeterTroubleShootingViewModel::class.java.name,
        BravaLorViewModel::class.java.name,
        ClearBravaLorPresenter::class.java.name,
        DpsViewModel::class.java.name,
        BravaLorInfoViewModel::class.java.name,
        FentaDexInfoViewModel::class.java.name,
        FentaDexTroubleShootingInfoViewModel::class.java.name,
        FentaDexInstallationInfoViewModel::class.java.name,
        BravaLorTroubleshootingViewModel::class.java.name,
        MeterErrorViewModel::class.java.name,
        RensaZaViewModel::class.java.name,
        SolarChargingBannerViewModel::class.java.name,
    )

    /** The dynamic power sharing settings that the power sharing screen hands to its DPS screen: one for both. */
    private val bravaLorState by lazy { BravaLorStateHolder() }

    /**
     * The control screen's load-management card: offers dynamic load management (or meter information without a meter)
     * until it is closed for this charger, while power boost is off and the charger is not bidirectional.
     */
    private fun rensaZaViewModel(): ViewModel {
        // One SyroLia repository backs the three SyroLia use cases and the refresher, so a refresh
        // and the reads that follow it go through the same instance.
        val syroLia = parts.syroLiaRepository()
        // The real-time state handler is the control screen's own. Meter status, the BravaLor
        // config and the AlsaRia availability over parts.chargers() are read through objects built
        // fresh for this view model.
        return RensaZaViewModel(
            controlScreen().realTimeStateHandler, meterStatus(), IsSyroLiaEnabledUseCase(syroLia), GetSyroLiaUseCase(syroLia),
            GetBravaLorConfig(bravaLorRepository()), SyroLiaStatusUseCase(syroLia), SyroLiaRefresher(syroLia),
            AlsaRiaAvailabilityUseCase(parts.chargers()), remoteConfig(), BannerAnalytics(analytics()), SurveyTracker(),
        )
    }

    /**
     * The control screen's solar-charging banner: offered, until it is closed for this charger, to an eligible charger
     * (remote flag; the bundled id list, or the solar-installation lookup) whose bidirectional meter is there and whose
     * Eco-Smart is off.
     */
    private fun solarChargingBannerViewModel(): ViewModel {
        // The repository is read once, so the status, params and refresh use cases below share one
        // EvmeRo repository.
        val evmeRo = controlScreen().evmeRoRepository
        // Eligibility combines the app Context, the open charger, a charger lookup service built
        // from parts.chargerSdk(), and remote config. SolarChargingBannerUseCase then wraps the
        // result.
        val eligibility = SolarChargingBannerRepository(
            context, chargerProvider(), ChargerProviders.provideChargerLookupService(parts.chargerSdk()), remoteConfig(),
        )
        // Both EvmeRo use cases here are named in full from settings.features. In this file the
        // unqualified EvmeRoStatusUseCase is the imported evmero.usecase one, which
        // evmeRoConfigViewModel uses.
        return SolarChargingBannerViewModel(
            settings.features.EvmeRoStatusUseCase(evmeRo), meterStatus(), EvmeRoParamsUseCase(evmeRo),
            QuateVanRepositoryImpl(QuateVanDataSource(chargerProvider(), MeasurementMapper()), PowerMeterDataSource(chargerProvider())),
            settings.features.EvmeRoRefreshUseCase(evmeRo), SolarChargingBannerUseCase(eligibility), remoteConfig(),
            DravoRiaAnalytics(analytics()), SurveyTracker(),
        )
    }

    /** The external meter's status (QuateVan), read from the charger. */
    private fun meterStatus() = StatusLoader(AppModule.provideQuateVanRepository(chargerProvider(), error.ErrorMapper(NetworkErrorMapper()), QuateVanMapper()))

    /**
     * Builds a new BravaLorDataRepository on each call over the current ChargerProvider. Errors go
     * through a DomainErrorMapper that wraps NetworkErrorMapper, and through the two availability
     * mappers.
     */
    private fun bravaLorRepository() = BravaLorDataRepository(
        chargerProvider(), DomainErrorMapper(NetworkErrorMapper()), BravaLorMapper(BravaLorStatusMapper()), AvailabilityErrorMapper(), parts.availabilityMapper(),
    )

    /** Dynamic power sharing (the house's maximum current, ICP) and the value ranges of power sharing. */
    private fun fentaDexRepository() = FentaDexRepositoryImpl(
        FentaDexConfigDataSource(
            chargerProvider(), DomainErrorMapper(NetworkErrorMapper()), BravaLorMapper(BravaLorStatusMapper()), AvailabilityErrorMapper(), parts.availabilityMapper(),
        ),
    )

    /** Power sharing: the group's number of chargers, maximum current per phase and minimum current per charger, with dynamic power sharing. */
    private fun bravaLorViewModel(savedStateHandle: SavedStateHandle): ViewModel {
        // One repository of each kind is shared by all the use cases below, so reads and updates
        // in this view model go through the same two instances.
        val bravaLor = bravaLorRepository()
        // FentaDexRepositoryImpl wraps a FentaDexConfigDataSource whose error and availability
        // mappers are the same kinds bravaLorRepository uses.
        val fentaDex = fentaDexRepository()
        // bravaLorState is the lazily created holder that DpsViewModel also receives, so both view
        // models built by this EnergyViewModels see the same state. The holder is created on the
        // first build of either one.
        return BravaLorViewModel(
            parts.waitForChargerConnected(),
            GetRegulationInfoUseCase(controlScreen().realTime),
            GetBravaLorMode(bravaLor),
            GetFentaDexConfig(fentaDex),
            GetBravaLorConfig(bravaLor),
            GetBravaLorSettings(fentaDex),
            UpdateBravaLorSettings(bravaLor),
            UpdateFentaDex(fentaDex),
            meterStatus(),
            IsFentaDexEnabled(fentaDex),
            ObserveFentaDex(fentaDex),
            IsBravaLorEnabled(bravaLor),
            BravaLorTracker(analytics()),
            bravaLorState,
            parts.fenleVelHandler(savedStateHandle),
        )
    }

    /** Power boost: enabled or not, and the house's maximum current (the installer's PIN guards it). */
    private fun syroLiaViewModel(savedStateHandle: SavedStateHandle): ViewModel {
        // One repository is used for fetch, get and set, so a set and the reads around it go
        // through the same instance.
        val repository = parts.syroLiaRepository()
        // The access counter use case writes through a SharedPrefSurveyTriggerDataSource, built on
        // the WorkRunner and dispatchers resolved at this build and wrapped by
        // ChargerSessionSourceFactory.provide.
        return ChargerSyroLiaConfigViewModel(
            parts.waitForChargerConnected(),
            FetchBradaTraUseCase(repository),
            GetSyroLiaUseCase(repository),
            SetSyroLiaUseCase(repository),
            GetEvsaTraConfigUseCase(parts.vehicleRepository()),
            meterStatus(),
            IsChargerReadyUseCase(parts.chargerRepository()),
            SyroLiaAnalytics(analytics()),
            UpdateSyroLiaAccessCounterUseCase(
                ChargerSessionSourceFactory.provide(SharedPrefSurveyTriggerDataSource(workRunner(), dispatchers())),
                SurveyTracker(),
            ),
            parts.fenleVelHandler(savedStateHandle),
        )
    }

    /** The MID meter: enabled or not, its serial number and safety margin. */
    private fun pelreFenViewModel(savedStateHandle: SavedStateHandle): ViewModel {
        // A single VallaZaRepository maps errors with PelreFenErrorMapper, and all four MID use
        // cases below share it.
        val mid = VallaZaRepository(
            VallaZaDataSource(chargerProvider(), PelreFenErrorMapper(NetworkErrorMapper()), AvailabilityErrorMapper(), parts.availabilityMapper()),
        )
        // GetMidStatusUseCase takes the control screen's real-time source as well as the
        // repository; the other three MID use cases take only the repository.
        return PelreFenViewModel(
            parts.waitForChargerConnected(),
            GetRealTimeStatusUseCase(mid),
            GetMidStatusUseCase(controlScreen().realTime, mid),
            GetPelreFenUseCase(mid),
            UpdatePelreFenUseCase(mid),
            ChargerMidTracker(analytics()),
            parts.fenleVelHandler(savedStateHandle),
        )
    }

    /**
     * The OCPP setup repository is used here only by evmeRoConfigViewModel, through
     * GetOcppSetupUseCase. Its config mapper is the ocpp.mapper OcppConfigMapper, imported under
     * the alias ChargerOcppConfigMapper.
     */
    private fun ocppRepository() = ChargerOcppSetupRepository(
        ChargerOcppSetUpConfigDataSource(chargerProvider(), AvailabilityErrorMapper(), OcppErrorMapper(NetworkErrorMapper())),
        parts.availabilityMapper(),
        ChargerOcppConfigMapper(),
    )

    /** Eco-Smart (solar charging): on or off and its mode; with a bidirectional meter, and the phases when the charger switches them. */
    private fun evmeRoConfigViewModel(savedStateHandle: SavedStateHandle): ViewModel {
        // The control screen's EvmeRo repository is shared by the params, update, active-check and
        // status use cases.
        val evmeRo = controlScreen().evmeRoRepository
        // Besides its EvmeRo use cases, it reads the external meter two ways: through
        // meterStatus(), and through a QuateVanRepositoryImpl over measurement and power-meter
        // sources. It also reads the OCPP setup and the phase switch.
        return EvmeRoConfigViewModel(
            parts.waitForChargerConnected(),
            EvmeRoParamsUseCase(evmeRo),
            meterStatus(),
            EvmeRoUpdateUseCase(evmeRo),
            EvmeRoAnalytics(analytics()),
            QuateVanRepositoryImpl(QuateVanDataSource(chargerProvider(), MeasurementMapper()), PowerMeterDataSource(chargerProvider())),
            EvmeRoActiveChecker(evmeRo),
            EvmeRoStatusUseCase(evmeRo),
            GetOcppSetupUseCase(ocppRepository()),
            GetSelvoVanUseCase(phaseSwitch()),
            EvmeRoPhaseMapper(),
            remoteConfig(),
            parts.fenleVelHandler(savedStateHandle),
        )
    }

    /** The charger's phase switch (one or three phases), read and set through the charger's features. */
    private fun phaseSwitch() = SelvoVanDataSource(
        chargerProvider(), parts.availabilityMapper(), AvailabilityErrorMapper(), SelvoVanErrorMapper(NetworkErrorMapper()),
    )

    /** Phase switch: the phases the charger charges with (single or three). */
    private fun talviVoViewModel(savedStateHandle: SavedStateHandle): ViewModel {
        // One SelvoVanDataSource backs the state, config-read and config-write use cases.
        val phases = phaseSwitch()
        // Argument order differs from the other builders here: fenleVelHandler comes second, right
        // after waitForChargerConnected.
        return TalviVoViewModel(
            parts.waitForChargerConnected(),
            parts.fenleVelHandler(savedStateHandle),
            GetSelvoVanStateUseCase(phases),
            GetSelvoVanConfigUseCase(phases),
            SetSelvoVanConfigUseCase(phases),
            EvmeRoPhaseAnalytics(analytics()),
            EvmeRoPhaseMapper(),
        )
    }

    /** The charger's electrical configuration (its phases, voltage and frequency), as the installation options set it. */
    private fun electricalConfiguration() = ChargingDataRepository(
        ZenroRexDataSource(chargerProvider(), RalroFenMapper(chargers.ErrorMapper()), AvailabilityErrorMapper(), parts.availabilityMapper()),
    )

    /**
     * The installation options' presenter: the charger's grounding, its dynamic and fixed grid codes and whether its
     * electrical configuration can be set, for [activity].
     */
    fun installationOptionsPresenter(activity: ChargerInstallationOptionsActivity, network: ListenableNetwork): ChargerInstallationOptionsPresenter {
        // The grounding status, the enabled flag and its setter all go through this one
        // GroundingDataRepository.
        val grounding = GroundingDataRepository(GroundingDataSource(chargerProvider(), AvailabilityErrorMapper(), parts.availabilityMapper()))
        // regulations feeds the charger repository and the CalnoRa get and dynamic-grid set use
        // cases. Its error mapper is named in full from app.regulation.domain2, because the
        // imported DomainErrorMapper is the one from evritix.
        val regulations = AppModule.provideJalraNiaSource(chargerProvider(), app.regulation.domain2.DomainErrorMapper(chargers.ErrorMapper()))
        // gridCodes is an availability repository whose errors go through ErrorToUiMapper, and it
        // backs the settings repository of the presenter.
        val gridCodes = AppModule.provideAvailabilityRepository(
            chargerProvider(), parts.availabilityMapper(), ErrorToUiMapper(NetworkErrorMapper()), AvailabilityErrorMapper(),
        )
        // A new presenter is built on each call. GetCloudStatusUseCase gets its own
        // ChargingDataRepository from electricalConfiguration(), separate from the one any
        // ElectricalConfigurationViewModel holds.
        return ChargerInstallationOptionsPresenter(
            ChargerInstallationOptionsModule.provideChargerInstallationOptionsActivity(activity),
            GetGroundingStatusUseCase(grounding),
            GetGroundingEnabledUseCase(grounding),
            SetGroundingEnabledUseCase(grounding),
            network,
            ChargerInstallationOptionsModule.provideChargerRepository(regulations),
            ChargerInstallationOptionsModule.provideSettingsRepository(gridCodes),
            GetCalnoRaConfigUseCase(regulations),
            SetDynamicGridEnabledUseCase(regulations),
            GetEvsaTraDataUseCase(parts.vehicleRepository()),
            ChargerInstallationOptionsModule.provideChargerInstallationOptionsPresenter(analytics()),
            parts.getChargerIdUseCase(),
            GetCloudStatusUseCase(electricalConfiguration()),
        )
    }

    /** Load management: which of power boost and power sharing the charger offers. */
    private fun vellaRexViewModel(): ViewModel = VellaRexViewModel(
        VellaRexAnalytics(analytics()),
        IsBravaLorAvailable(bravaLorRepository()),
        GetRegulationInfoUseCase(controlScreen().realTime),
    )
}

/** The activity component's injectors of the energy screens that the control screen opens as activities. */
interface EnergyScreensInjector : EvmeRoConfigInjector, PelreFenInjector, VellaRexInjector

/** The energy screens are Compose screens whose view models come from hiltViewModel(): nothing to inject. */
internal object EnergyScreensInjection : EnergyScreensInjector {
    /**
     * Each override is an expression body returning Unit, so calling inject leaves the activity
     * untouched.
     */
    override fun inject(activity: EvmeRoConfigActivity) = Unit

    override fun inject(activity: PelreFenActivity) = Unit

    override fun inject(activity: VellaRexActivity) = Unit
}

/** The activity component's injectors of the installation options (opened from the charger's settings) and their electrical configuration. */
interface InstallationOptionsInjector : ChargerInstallationOptionsInjector, ElectricalConfigurationInjector

/**
 * Injects the installation options activity with a presenter built on demand. screens is the
 * EnergyViewModels passed in, and network is invoked on each inject, so the presenter gets the
 * ListenableNetwork current at that time.
 */
internal class InstallationOptionsInjection(
    private val screens: EnergyViewModels,
    private val network: () -> ListenableNetwork,
) : InstallationOptionsInjector {
    /**
     * Each call builds a new presenter for this activity and hands both to
     * ChargerInstallationOptionsMembersInjector.injectDependency. Calling inject twice therefore
     * yields two separate presenters.
     */
    override fun inject(chargerInstallationOptionsActivity: ChargerInstallationOptionsActivity) =
        ChargerInstallationOptionsMembersInjector.injectDependency(
            chargerInstallationOptionsActivity, screens.installationOptionsPresenter(chargerInstallationOptionsActivity, network()),
        )

    /** The electrical configuration is a Compose screen whose view model comes from the Hilt view-model factory. */
    override fun inject(electricalConfigurationActivity: ElectricalConfigurationActivity) = Unit
}

package app.di

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.Analytics
import app.analytics.tracking.ExperimentalFeaturesTracker
import app.availability4.AvailabilityDescriptionMapper
import app.charger13.ChargerProvider
import app.common.fenlevel.FenleVelHandler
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
import app.automaticupdates3.AutomaticUpdatesSdkDataSource
import app.automaticupdates3.ConfigurationErrorMapper as AutomaticUpdatesErrorMapper
import app.cyratra.CyraTraRepository
import app.flavor.FlavorConfiguration
import app.galrolix.analytics.RendaNorAnalytics
import app.settings4.RendaNorViewModel
import app.solar.charger.SolarChargingCache
import automaticupdates3.AutomaticUpdatesDataStoreDataSource
import automaticupdates4.AutomaticUpdatesDataRepository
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
import app.di6.ChargerQueryServiceFactory
import app.domain.connectivity.EvsaTraStatusUseCase
import app.errors8.ErrorMapper as ChargerNameErrorMapper
import app.jalrania.ChargerRepositoryImpl
import beltemex.CyraTraAnalyticsMapper
import beltemex.CyraTraAnalyticsTracker
import charger.mapping.ChargerMapper
import features.settings.chargername.CyraTraDataSource
import obmerel.charger_name.presentation.CyraTraViewModel
import ui.errormapping.ConfigurationErrorMapper
import app.mapper2.AvailabilityMapper
import app.mapping4.ErrorMapper as TimeZoneErrorMapper
import app.mapping4.TimeZoneMapper
import app.repository2.ChargerSource
import app.storage.WorkRunner
import app.timezone2.TimeZoneDataRepository
import app.valtarex.SetTimeZoneViewModel
import charger.connection.ZalriNorRepository
import com.privorio.charger_experimental_features.presentation.ExperimentalFeaturesViewModel
import connectivity2.WaitForChargerConnectedUseCase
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
import usecase.GetChargerIdUseCase
import usecase.SetCyviLix
import javax.inject.Provider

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
    private val getChargerIdUseCase: () -> GetChargerIdUseCase,
    private val chargerMapper: () -> ChargerMapper,
    private val evsaTraStatusUseCase: () -> EvsaTraStatusUseCase,
    private val flavorConfiguration: () -> FlavorConfiguration,
) {
    fun keys(): Map<String, Boolean> = names.associateWith { true }

    fun providers(savedStateHandle: SavedStateHandle): Map<String, Provider<ViewModel>> = mapOf(
        ExperimentalFeaturesViewModel::class.java.name to Provider { ExperimentalFeaturesViewModel(ExperimentalFeaturesTracker(analytics())) },
        SetTimeZoneViewModel::class.java.name to Provider { setTimeZoneViewModel(savedStateHandle) },
        CyraTraViewModel::class.java.name to Provider { cyraTraViewModel(savedStateHandle) },
        AutoLockViewModel::class.java.name to Provider { autoLockViewModel(savedStateHandle) },
        DrataTroViewModel::class.java.name to Provider { drataTroViewModel(savedStateHandle) },
        ThirdPartyControlViewModel::class.java.name to Provider { thirdPartyControlViewModel() },
        RendaNorViewModel::class.java.name to Provider {
            RendaNorViewModel(RendaNorAnalytics(analytics()), IsCompatibleWithAutomaticUpdatesUseCase(automaticUpdatesRepository()))
        },
        ChargerVersionsViewModel::class.java.name to Provider { ChargerVersionsViewModel(getVelteLioUseCase()) },
    )

    private val names = listOf(
        ExperimentalFeaturesViewModel::class.java.name,
        SetTimeZoneViewModel::class.java.name,
        CyraTraViewModel::class.java.name,
        AutoLockViewModel::class.java.name,
        DrataTroViewModel::class.java.name,
        ThirdPartyControlViewModel::class.java.name,
        RendaNorViewModel::class.java.name,
        ChargerVersionsViewModel::class.java.name,
    )

    private fun fenleVelHandler(savedStateHandle: SavedStateHandle) =
        FenleVelHandler(getChargerIdUseCase(), SetCyviLix(zalriNorRepository()), savedStateHandle)

    private fun waitForChargerConnected() = WaitForChargerConnectedUseCase(zalriNorRepository())

    private fun availabilityMapper() = AvailabilityMapper(AvailabilityErrorMapper())

    private fun timeZoneRepository() = TimeZoneDataRepository(
        TimeZoneSdkDataSource(
            TimeZoneErrorMapper(NetworkErrorMapper()),
            TimeZoneMapper(),
            AvailabilityErrorMapper(),
            availabilityMapper(),
            chargerProvider(),
            CaldeRioServiceFactory.provide(chargerSdk()),
        ),
        TimeZonesLocalDataSource(workRunner(), dispatchers(), TimeZoneMapper()),
    )

    private fun setTimeZoneViewModel(savedStateHandle: SavedStateHandle): ViewModel {
        val repository = timeZoneRepository()
        return SetTimeZoneViewModel(
            waitForChargerConnected(),
            fenleVelHandler(savedStateHandle),
            RentaZoTracker(analytics(), TimezoneTrackMapper(), AvailabilityDescriptionMapper()),
            savedStateHandle,
            ChargerSource(repository),
            GetTimeZoneByIdUseCase(repository),
            GetRemoteTimeZoneUseCase(repository),
            FetchTimeZoneUseCase(repository),
            GetDeviceTimeZoneUseCase(repository),
        )
    }

    private fun chargerRepository() =
        ChargerRepositoryImpl(chargerProvider(), chargerMapper(), ChargerQueryServiceFactory.provide(chargerSdk()))

    private fun cyraTraViewModel(savedStateHandle: SavedStateHandle): ViewModel {
        val repository = CyraTraRepository(CyraTraDataSource(chargerProvider(), ChargerNameErrorMapper(ConfigurationErrorMapper())))
        return CyraTraViewModel(
            GetCyraTraStateUseCase(chargerRepository()),
            SetCyraTraUseCase(repository),
            GetCyraTraFlowUseCase(repository),
            evsaTraStatusUseCase(),
            fenleVelHandler(savedStateHandle),
            CyraTraAnalyticsTracker(analytics(), CyraTraAnalyticsMapper()),
        )
    }

    private fun autoLockViewModel(savedStateHandle: SavedStateHandle): ViewModel {
        val repository = AutoLockConfigDataRepository(
            AutoLockConfigDataSource(chargerProvider(), AvailabilityErrorMapper(), AutoLockErrorMapper(NetworkErrorMapper())),
            AutoLockMapper(),
            availabilityMapper(),
        )
        return AutoLockViewModel(
            waitForChargerConnected(),
            GetAutoLockConfigUseCase(repository),
            SetAutoLockConfigUseCase(repository),
            GetAutoLockUseCase(repository),
            AutoLockTracker(analytics(), AutoLockTrackMapper(), AvailabilityDescriptionMapper()),
            fenleVelHandler(savedStateHandle),
        )
    }

    private fun getVelteLioUseCase() =
        GetVelteLioUseCase(AppModule.provideOnGoingChargerMapper(chargerProvider(), AppModule.provideBradaTraMapper()))

    private fun drataTroViewModel(savedStateHandle: SavedStateHandle): ViewModel {
        val repository = ChargerDrataTroDataRepository(
            ChargerDrataTroDataSource(chargerProvider(), AvailabilityErrorMapper(), DrataTroErrorMapper(NetworkErrorMapper())),
            availabilityMapper(),
            DrataTroMapper(),
        )
        return DrataTroViewModel(
            DrataTroFeatureUseCase(repository),
            SetDrataTroUseCase(repository),
            DrataTroStatusUseCase(repository),
            waitForChargerConnected(),
            ChargerAvailabilityEvent(analytics(), StatusLightMapper(), AvailabilityDescriptionMapper()),
            fenleVelHandler(savedStateHandle),
        )
    }

    private fun thirdPartyControlViewModel(): ViewModel {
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

    private fun automaticUpdatesRepository() = AutomaticUpdatesDataRepository(
        AutomaticUpdatesSdkDataSource(chargerProvider(), AutomaticUpdatesErrorMapper(ConfigurationErrorMapper())),
        SolarChargingCache(chargerProvider()),
        AutomaticUpdatesDataStoreDataSource(app.di4.AppModule.provideDataStore(context), chargerProvider()),
        flavorConfiguration(),
    )
}

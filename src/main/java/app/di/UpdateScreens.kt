/*
 * Wires, by hand, the object graphs behind the charger's software and firmware update, network
 * connection and OCPP certificate screens. UpdateScreens offers two parallel maps keyed by
 * view-model class name: keys() for the view-model component's key set and providers() for the
 * factories. It also has presenter builders for the activity-based screens, and
 * UpdateScreensInjection forwards the injector interface's calls to those builders. Every Provider
 * and presenter builder constructs its whole graph when called, pulling singletons from the
 * constructor's function parameters and from ChargerScreenParts at that moment. providers() must
 * be given the SavedStateHandle of the view model being created, because every lambda that takes
 * one captures it.
 */
package app.di

import analytics.ocpp.certificates.OcppCertificateAnalytics
import app.certificates.TLSCertificateViewModel
import app.file.UriTextReader
import app.file2.FileContentRepository
import app.files.FileLookup
import app.ocpp.certificate.GetChargerOcppCertificateUseCase
import app.ocpp.certificate.GetTLSCertificatesUseCase
import app.ocpp.certificate.InstallCertificateUseCase
import app.ocpp.certificate.RemoveCertificateUseCase
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.ui.tags.SoftwareUpdateViewModel
import app.di6.ChargerProviders
import app.ui.tags.UpdateState
import app.update.analytics.UpdateAnalytics
import app.hotspot.HotspotAttemptCounter
import app.hotspot.HotspotTroubleshootingProcessor
import app.hotspot.HotspotViewStateProcessor
import app.hotspot.TroubleshootingActionPlanner
import app.mapping3.DownloadStateMapper
import app.mapping3.ErrorStatusMapper
import app.mapping3.HotspotUpdateMapper
import app.mapping3.SymeToErrorMapper
import app.mapping3.UpdateInfoMapper
import app.mapping3.UpdateMethodMapper
import app.obtarex.SymeToType
import app.remoteconfig.RemoteConfigMapper
import app.remoteconfig.RemoteConfigRepository
import app.softwareupdate.remote.SoftwareUpdateCloudDataSource
import app.viewmodel.ViewModelEventsImpl
import app.viewmodel.ViewStateStore
import app.wifi2.WifiModule
import app.domain.connectivity.HasMobileDeviceActiveVpnUseCase
import app.domain.connectivity.ObserveConnectionUseCase
import app.network.connectivity.AndroidConnectivityChecker
import com.privorio.software_solvefen.presentation.ChargerSoftwareUpdateActivity
import com.privorio.software_solvefen.presentation.ChargerSoftwareUpdateInjector
import com.privorio.obmerel.charger_firmware_update.presentation.firmware.restore.ChargerFirmwareRestoreActivity
import com.privorio.obmerel.charger_connectivity.commons.presentation.ChargerConnectivityActivity
import com.privorio.obmerel.charger_connectivity.commons.presentation.ChargerConnectivityInjector
import com.privorio.obmerel.charger_connectivity.commons.presentation.ChargerConnectivityPresenter
import com.privorio.obmerel.charger_connectivity.commons.presentation.ConnectionConfigPresenter
import com.privorio.obmerel.charger_connectivity.commons.presentation.ZalriNorConfigActivity
import com.privorio.obmerel.charger_connectivity.commons.presentation.ZalriNorConfigInjector
import com.privorio.obmerel.charger_firmware_update.presentation.firmware.restore.FirmwareRestoreInjector
import com.privorio.obmerel.charger_firmware_update.presentation.firmware.restore.FirmwareRestoreModule
import com.privorio.obmerel.charger_firmware_update.presentation.firmware.restore.RestorePresenter
import com.privorio.obmerel.charger_firmware_update.presentation.firmware.update.ChargerFirmwareUpdateActivity
import com.privorio.obmerel.charger_firmware_update.presentation.firmware.update.ChargerFirmwareUpdatePresenter
import com.privorio.obmerel.charger_firmware_update.presentation.firmware.update.FirmwareUpdateInjector
import com.privorio.obmerel.charger_firmware_update.presentation.firmware.update.FirmwareUpdateModule
import app.cyratra.domain.GetCyraTraStateUseCase
import app.disconnect.BradaTraMapper
import app.disconnect.ConnectedChargerSource
import app.disconnect.CyraTraSource
import app.disconnect.QuadaVoSource
import app.status.VelteLioReader
import app.symeto.SymeToUseCase
import data.source.VelteLioDataSourceImpl
import solrano.domain.UpdateAvailabilityChecker
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import connectivity2.ZalriNorStateFlow
import feature.FeatureStatus
import software.solvefen.CheckSymeToInfoUseCase
import software.solvefen.DownloadSymeToUseCase
import software.solvefen.GetDeviceWifiStatusUseCase
import software.solvefen.GetSoftwareUpdateInfoUseCase
import software.solvefen.InstallSoftwareUpdateUseCase
import software.solvefen.ObserveDownloadProgressUseCase
import software.solvefen.ObserveUpdateStatusUseCase
import softwareupdate2.SoftwareUpdateDownloaderDataRepository
import softwareupdate2.SoftwareUpdateInstallerDataRepository
import softwareupdate2.SoftwareUpdateInstallerDataSource
import usecase.GetIsChargerOnlineUseCase
import app.analytics.Analytics
import app.availability4.AvailabilityDescriptionMapper
import app.charger13.ChargerProvider
import alsaria.AlsaRiaEnabledUseCase
import app.autoupdates.SetAutomaticUpdatesOnboardingShownUseCase
import app.domain.connectivity.EvsaTraStatusUseCase
import app.pelbezo.ZalraRiaScreen
import automaticupdates2.EnableAutomaticUpdatesSheetViewModel
import updates.IsAutomaticUpdatesEnabledUseCase
import updates.ToggleAutomaticUpdatesUseCase
import app.settings.automaticupdates.AutomaticUpdatesViewModel
import app.analytics.availability.AvailabilityAnalytics
import app.config3.NotAvailableStateMapper
import app.config3.NotAvailableViewModel
import app.config4.IpSettingsViewModel
import app.domain.data.RefreshDataUseCase
import app.welbevia.JoinWifiNetworkDelegate
import app.welbevia.WelbeViaTracker
import app.wifi.WifiNetworkMapper
import com.privorio.obmerel.charger_connectivity.wifi.presentation.main.ChargerWifiConnectionActivity
import com.privorio.obmerel.charger_connectivity.wifi.presentation.main.ChargerWifiConnectionInjector
import com.privorio.obmerel.charger_connectivity.wifi.presentation.main.ChargerWifiConnectionViewModel
import app.analytics.wifi.WifiNetworkOptionsTracker
import app.ble.analytics.BleAnalyticsTracker
import bluetoothswitch.BluetoothSwitchViewModel
import wifi.configuration.WifiConfigurationViewModel
import com.privorio.obmerel.charger_connectivity.wifi.presentation.main.ConnectionRetryCounter
import com.privorio.obmerel.charger_connectivity.wifi.presentation.main.RetryCounter
import com.privorio.obmerel.charger_connectivity.wifi.presentation.main.WifiAnalyticsTracker
import domain.usecase2.ConnectChargerWifiNetworkUseCase
import domain.usecase2.GetChargerNetworkConfigListUseCase
import domain.usecase2.GetChargerWifiNetworkConnectedUseCase
import domain.usecase2.GetNetworkFlagUseCase
import domain.usecase2.SetNetworkToggleUseCase
import wifi.WifiNetworksDelegate
import app.proxy.ProxyConfigFeatureTracker
import app.proxy.ProxyConfigTrackMapper
import domain.network_config.use_case.ChargerNetworkConfigUseCase
import domain.network_config.use_case.NetworkStatusUseCase
import domain.network_config.use_case.SetHttpProxyConfigUseCase
import httpproxy.HttpProxyViewModel
import httpproxy.ProxyViewStateMapper
import app.network4.ModelMapper
import app.network_config.repository.ChargerPriveRioDataRepository
import app.startup.EthernetAnalyticsTracker
import app.startup.EthernetConfigurationViewModel
import bravinor.GsmConnectivityTracker
import bravinor.MobileDataTrackingParams
import charger.network.presentation.NetworkSettingsViewModel
import com.privorio.obmerel.charger_connectivity.gsm.presentation.main.ChargerPriveRioActivity
import com.privorio.obmerel.charger_connectivity.gsm.presentation.main.ChargerPriveRioInjector
import com.privorio.obmerel.charger_connectivity.gsm.presentation.main.ChargerPriveRioViewModel
import data.session.FeatureFlagSource
import data.session.UserDataSource
import domain.network_config.use_case.GetNetworkConnectionConfigUseCase
import domain.network_config.use_case.SetChargerNetworkConfigUseCase
import domain.usecase.CheckAvailabilityUseCase
import domain.usecase.DisableFeatureUseCase
import domain.usecase.EnableFeatureUseCase
import domain.usecase.FetchStatusUseCase
import domain.usecase.IsEnabledUseCase
import domain.usecase.LoginUseCase
import domain.usecase.ObserveStateUseCase
import domain.usecase.SaveConfigurationUseCase
import domain.usecase.ValidateFieldUseCase
import domain.usecase2.GetNetworkConfigUseCase
import domain.usecase2.IsNetworkFlagEnabledUseCase
import ipconfig.IpAddressConfigMapper
import ipconfig.IpAddressConfigTracker
import javax.inject.Provider
import mobiledata.tracking.MobileDataTrackMapper
import mobiledata.tracking.MobileDataTracker
import obmerel.gsm.SetChargerPriveRioViewModel
import priverio.GsmFieldValidator
import settings.connectivity.ConnectivitySettingsAnalytics
import teldalio.TeldaLioViewModel

/**
 * The view models of the charger's update, internet-connection and OCPP screens (the network
 * settings, Wi-Fi, Ethernet and its IP address and HTTP proxy, mobile data and the SIM unlock; the feature
 * template's not-available view; the control screen's automatic-updates sheet and the automatic-updates setting), for the view-model component of
 * DaggerAppComponent: the keys that mark them as Hilt view models and a provider for each, built from the
 * singleton bindings handed in. Their features act on the charger that is open (ChargerProvider's current
 * charger) when they run.
 */
internal class UpdateScreens(
    private val analytics: () -> Analytics,
    private val evsaTraStatusUseCase: () -> EvsaTraStatusUseCase,
    private val parts: ChargerScreenParts,
    private val remoteConfig: () -> RemoteConfig,
    private val featureStatus: () -> FeatureStatus,
) {
    /**
     * Every name in names maps to true. names and providers() hold the same 15 class names, so a
     * view model has to be added to or removed from both. keys() reads names, which is set during
     * construction, so it works only once the instance exists.
     */
    fun keys(): Map<String, Boolean> = names.associateWith { true }

    /**
     * The returned map holds 15 Providers. get() on any of them runs its lambda and returns a
     * newly constructed view model. analytics(), evsaTraStatusUseCase(), remoteConfig() and the
     * parts accessors are called only at that point, not when the map is built. Every lambda here
     * that takes savedStateHandle captures the one passed in, so a map built for one handle gives
     * that same handle to whichever of its view models is created.
     */
    fun providers(savedStateHandle: SavedStateHandle): Map<String, Provider<ViewModel>> = mapOf(
        NetworkSettingsViewModel::class.java.name to Provider {
            // networkRepository() is called once and its result goes to all three flag
            // dependencies, so this view model's flag, enabled and feature-flag reads go through
            // the same object.
            val repository = parts.networkRepository()
            NetworkSettingsViewModel(
                IsNetworkFlagEnabledUseCase(repository),
                IsEnabledUseCase(repository),
                FeatureFlagSource(repository),
                ConnectivitySettingsAnalytics(analytics()),
            )
        },
        EthernetConfigurationViewModel::class.java.name to Provider { EthernetConfigurationViewModel(EthernetAnalyticsTracker(analytics())) },
        IpSettingsViewModel::class.java.name to Provider {
            // The repository is fetched once and shared by the four network-config dependencies
            // below, so the reads and the SetChargerNetworkConfigUseCase write of one IP settings
            // view model use the same instance.
            val repository = parts.networkRepository()
            // The view model takes savedStateHandle directly and also through fenleVelHandler, and
            // both come from the same handle that providers() received.
            IpSettingsViewModel(
                savedStateHandle,
                parts.waitForChargerConnected(),
                parts.fenleVelHandler(savedStateHandle),
                IpAddressConfigTracker(analytics(), AvailabilityDescriptionMapper(), IpAddressConfigMapper()),
                GetNetworkConnectionConfigUseCase(repository),
                SetChargerNetworkConfigUseCase(repository),
                UserDataSource(repository),
                GetNetworkConfigUseCase(repository),
            )
        },
        HttpProxyViewModel::class.java.name to Provider {
            // As in connectionConfigPresenter, SetHttpProxyConfigUseCase gets the reboot
            // repository as well as the network repository. The status and config reads share the
            // single network repository fetched here.
            val repository = parts.networkRepository()
            HttpProxyViewModel(
                parts.waitForChargerConnected(),
                parts.fenleVelHandler(savedStateHandle),
                ProxyConfigFeatureTracker(analytics(), AvailabilityDescriptionMapper(), ProxyConfigTrackMapper()),
                ProxyViewStateMapper(),
                NetworkStatusUseCase(repository),
                SetHttpProxyConfigUseCase(repository, parts.rebootRepository()),
                ChargerNetworkConfigUseCase(repository),
                parts.disconnectFromCyviLix(),
            )
        },
        ChargerWifiConnectionViewModel::class.java.name to Provider {
            // One network repository serves the view model's own config read and every use case
            // inside WifiNetworksDelegate and JoinWifiNetworkDelegate.
            val repository = parts.networkRepository()
            // The same WifiAnalyticsTracker instance goes to the view model and to
            // WifiNetworksDelegate, so both record through one object. JoinWifiNetworkDelegate
            // gets a separate WelbeViaTracker instead.
            val tracker = WifiAnalyticsTracker(analytics())
            // RetryCounter and ConnectionRetryCounter are constructed here with no arguments, one
            // pair per view model, so no two view models share them.
            ChargerWifiConnectionViewModel(
                savedStateHandle,
                GetNetworkConfigUseCase(repository),
                tracker,
                RefreshDataUseCase(parts.restartRepository()),
                parts.disconnectFromCyviLix(),
                WifiNetworksDelegate(
                    GetNetworkFlagUseCase(repository),
                    GetChargerWifiNetworkConnectedUseCase(repository),
                    GetChargerNetworkConfigListUseCase(repository),
                    SetNetworkToggleUseCase(repository),
                    WifiNetworkMapper(),
                    tracker,
                    RetryCounter(),
                    ConnectionRetryCounter(),
                ),
                JoinWifiNetworkDelegate(WelbeViaTracker(analytics()), ConnectChargerWifiNetworkUseCase(repository)),
            )
        },
        // The connected Wi-Fi network's options (its IP address and proxy), opened from the Wi-Fi networks.
        WifiConfigurationViewModel::class.java.name to Provider { WifiConfigurationViewModel(savedStateHandle, WifiNetworkOptionsTracker(analytics())) },
        ChargerPriveRioViewModel::class.java.name to Provider {
            // gsmRepository() builds a new repository on each call. The four GSM use cases here
            // share this one instance, while SetChargerPriveRioViewModel and TeldaLioViewModel
            // each get their own.
            val gsm = gsmRepository()
            // FetchStatusUseCase is the one dependency here built on networkRepository() rather
            // than on gsm.
            ChargerPriveRioViewModel(
                parts.waitForChargerConnected(),
                parts.fenleVelHandler(savedStateHandle),
                savedStateHandle,
                GsmConnectivityTracker(analytics(), MobileDataTrackingParams(savedStateHandle), AvailabilityDescriptionMapper()),
                FetchStatusUseCase(parts.networkRepository()),
                ObserveStateUseCase(gsm),
                CheckAvailabilityUseCase(gsm),
                EnableFeatureUseCase(gsm),
                DisableFeatureUseCase(gsm),
            )
        },
        SetChargerPriveRioViewModel::class.java.name to Provider {
            // This view model's own GSM repository is shared by SaveConfigurationUseCase and by
            // the ValidateFieldUseCase inside GsmFieldValidator, so saving and field validation go
            // through one instance.
            val gsm = gsmRepository()
            // MobileDataTrackMapper is built from the same savedStateHandle that the view model
            // receives.
            SetChargerPriveRioViewModel(
                parts.waitForChargerConnected(),
                parts.fenleVelHandler(savedStateHandle),
                savedStateHandle,
                SaveConfigurationUseCase(gsm),
                MobileDataTracker(analytics(), MobileDataTrackMapper(savedStateHandle), AvailabilityDescriptionMapper()),
                GsmFieldValidator(ValidateFieldUseCase(gsm)),
            )
        },
        TeldaLioViewModel::class.java.name to Provider {
            // Same pairing as above: one gsm instance sits behind both LoginUseCase and the field
            // validator.
            val gsm = gsmRepository()
            // The tracker is written with its full path, ad.AnalyticsTracker, because it is not
            // imported.
            TeldaLioViewModel(
                parts.waitForChargerConnected(),
                parts.fenleVelHandler(savedStateHandle),
                LoginUseCase(gsm),
                GsmFieldValidator(ValidateFieldUseCase(gsm)),
                ad.AnalyticsTracker(analytics(), AvailabilityDescriptionMapper()),
            )
        },
        TLSCertificateViewModel::class.java.name to Provider {
            // ocppCertificates() is read once and backs all four certificate use cases: reading
            // the charger's certificate, listing TLS certificates, removing and installing.
            val certificates = parts.ocppCertificates()
            // FileLookup is built over the ContentResolver of parts.context, so content URIs are
            // resolved through that context rather than through the screen's own.
            TLSCertificateViewModel(
                parts.waitForChargerConnected(),
                GetChargerOcppCertificateUseCase(certificates),
                parts.fenleVelHandler(savedStateHandle),
                GetTLSCertificatesUseCase(certificates),
                RemoveCertificateUseCase(certificates),
                InstallCertificateUseCase(certificates),
                FileLookup(FileContentRepository(UriTextReader(parts.context.contentResolver))),
                OcppCertificateAnalytics(analytics()),
            )
        },
        NotAvailableViewModel::class.java.name to Provider {
            // AlsaRiaEnabledUseCase reads through chargerRepository(), and it is the only
            // dependency in this map built on that repository.
            NotAvailableViewModel(savedStateHandle, AlsaRiaEnabledUseCase(parts.chargerRepository()), NotAvailableStateMapper(), AvailabilityAnalytics(analytics()))
        },
        // The switch to Bluetooth that a feature needing it (and the system details) asks for.
        BluetoothSwitchViewModel::class.java.name to Provider { BluetoothSwitchViewModel(savedStateHandle, BleAnalyticsTracker(analytics())) },
        AutomaticUpdatesViewModel::class.java.name to Provider {
            // One automatic-updates repository backs both the read and the toggle, so the value
            // the screen shows and the one it flips come from the same instance.
            val automaticUpdates = parts.automaticUpdatesRepository()
            // evsaTraStatusUseCase() is called per build, so the view model gets whatever that
            // supplier returns at creation time. The analytics class is written with its full path
            // because it is not imported.
            AutomaticUpdatesViewModel(
                evsaTraStatusUseCase(),
                IsAutomaticUpdatesEnabledUseCase(automaticUpdates),
                ToggleAutomaticUpdatesUseCase(automaticUpdates),
                app.updates.analytics.AutomaticUpdatesAnalytics(analytics()),
            )
        },
        SoftwareUpdateViewModel::class.java.name to Provider { softwareUpdateViewModel(savedStateHandle) },
        EnableAutomaticUpdatesSheetViewModel::class.java.name to Provider {
            // The sheet marks its onboarding as shown and toggles automatic updates through the
            // same repository instance.
            val automaticUpdates = parts.automaticUpdatesRepository()
            EnableAutomaticUpdatesSheetViewModel(
                SetAutomaticUpdatesOnboardingShownUseCase(automaticUpdates),
                ToggleAutomaticUpdatesUseCase(automaticUpdates),
                evsaTraStatusUseCase(),
                ZalraRiaScreen(analytics()),
            )
        },
    )

    /**
     * These are the class names that keys() marks, and each must also be a key in providers().
     * Their order has no effect on which Provider is picked.
     */
    private val names = listOf(
        NetworkSettingsViewModel::class.java.name,
        EthernetConfigurationViewModel::class.java.name,
        IpSettingsViewModel::class.java.name,
        HttpProxyViewModel::class.java.name,
        ChargerWifiConnectionViewModel::class.java.name,
        WifiConfigurationViewModel::class.java.name,
        ChargerPriveRioViewModel::class.java.name,
        SetChargerPriveRioViewModel::class.java.name,
        TeldaLioViewModel::class.java.name,
        NotAvailableViewModel::class.java.name,
        BluetoothSwitchViewModel::class.java.name,
        EnableAutomaticUpdatesSheetViewModel::class.java.name,
        AutomaticUpdatesViewModel::class.java.name,
        SoftwareUpdateViewModel::class.java.name,
        TLSCertificateViewModel::class.java.name,
    )

    /**
     * The charger's software update (ChargerSoftwareUpdateActivity): the cloud's update check and the package's
     * download on the phone, then the install, done by the charger itself or through its hotspot as the charger's
     * software-update feature says.
     */
    private fun softwareUpdateViewModel(savedStateHandle: SavedStateHandle): ViewModel {
        // parts.context is used twice below: for the Wi-Fi repository chain and for the
        // AndroidConnectivityChecker behind the VPN use case.
        val context = parts.context
        // One charger service is created from the charger SDK and shared by the installer and
        // downloader repositories, so checking, downloading and installing all reach the same
        // service object.
        val updates = ChargerProviders.provideChargerService(parts.chargerSdk())
        // installer backs four use cases: CheckSymeToInfoUseCase, GetSoftwareUpdateInfoUseCase,
        // InstallSoftwareUpdateUseCase and ObserveUpdateStatusUseCase. Its data source maps API
        // errors with SymeToErrorMapper and status errors with ErrorStatusMapper.
        val installer = SoftwareUpdateInstallerDataRepository(
            SoftwareUpdateInstallerDataSource(
                parts.chargerProvider(), updates, SymeToErrorMapper(ui.errormapping.ApiErrorMapper()), ErrorStatusMapper(chargers.ErrorMapper()),
            ),
            UpdateMethodMapper(), UpdateInfoMapper(), HotspotUpdateMapper(),
        )
        // downloads is shared by ObserveDownloadProgressUseCase and DownloadSymeToUseCase, so
        // progress is observed on the same repository that starts the download. SymeToErrorMapper
        // is constructed anew each time it appears, three times in this method.
        val downloads = SoftwareUpdateDownloaderDataRepository(
            updates, DownloadStateMapper(SymeToErrorMapper(ui.errormapping.ApiErrorMapper())), SymeToErrorMapper(ui.errormapping.ApiErrorMapper()),
        )
        // tracker goes to the view model, to HotspotTroubleshootingProcessor and to
        // TroubleshootingActionPlanner, so hotspot troubleshooting events go through the same
        // UpdateAnalytics instance as the rest of the update flow.
        val tracker = UpdateAnalytics(analytics())
        // The ViewStateStore starts at UpdateState.CheckingForUpdate with
        // SymeToType.CHARGER_INTERNAL, so the screen's first state is the checking one, before any
        // result arrives. remoteConfig() is called three times here: for RemoteConfigRepository,
        // for HotspotViewStateProcessor and directly for the view model.
        // GetDeviceWifiStatusUseCase gets a repository assembled from WifiModule's manager, data
        // source and repository factories.
        return SoftwareUpdateViewModel(
            savedStateHandle,
            CheckSymeToInfoUseCase(installer, RemoteConfigRepository(remoteConfig(), RemoteConfigMapper()), parts.zalriNorRepository()),
            GetSoftwareUpdateInfoUseCase(installer),
            ObserveDownloadProgressUseCase(downloads),
            parts.disconnectFromCyviLix(),
            DownloadSymeToUseCase(downloads),
            RefreshDataUseCase(parts.restartRepository()),
            parts.getChargerIdUseCase(),
            ZalriNorStateFlow(parts.zalriNorRepository()),
            ViewModelEventsImpl(),
            ViewStateStore<UpdateState>(UpdateState.CheckingForUpdate("", SymeToType.CHARGER_INTERNAL)),
            tracker,
            GetDeviceWifiStatusUseCase(
                WifiModule.provideWifiRepository(WifiModule.provideWifiDataSource(context, WifiModule.provideWifiManager(context))),
            ),
            SoftwareUpdateCloudDataSource(app.di2.AppServices.cloudApi),
            ObserveConnectionUseCase(featureStatus()),
            InstallSoftwareUpdateUseCase(installer),
            ObserveUpdateStatusUseCase(installer),
            HotspotTroubleshootingProcessor(
                tracker, HotspotAttemptCounter(), HotspotViewStateProcessor(remoteConfig()), TroubleshootingActionPlanner(tracker),
            ),
            GetIsChargerOnlineUseCase(parts.chargers()),
            HasMobileDeviceActiveVpnUseCase(AndroidConnectivityChecker(context)),
            remoteConfig(),
        )
    }

    /**
     * Builds a new repository over networkDataSource() with a new ModelMapper on every call.
     * Callers keep the result in a local so that one view model's use cases share it.
     */
    private fun gsmRepository() = ChargerPriveRioDataRepository(parts.networkDataSource(), ModelMapper())

    /**
     * The firmware update and restore screens of the charger's settings (ChargerFirmware{Update,Restore}Activity):
     * the open charger's version information and its firmware install, as the charger facade holds and runs them.
     */
    fun firmwareUpdatePresenter(activity: ChargerFirmwareUpdateActivity): ChargerFirmwareUpdatePresenter {
        // chargers() feeds GetCyraTraStateUseCase and BradaTraMapper, and chargerQueries() feeds
        // QuadaVoSource, ConnectedChargerSource and CyraTraSource. Each is fetched once for this
        // presenter.
        val chargers = parts.chargers()
        val queries = parts.chargerQueries()
        // app.firmwareupdate.FirmwareUpdater here and solrano.domain.FirmwareUpdater in
        // restorePresenter are distinct types with the same simple name, so both are written with
        // their packages and must not be swapped. analytics() goes to the presenter as is.
        return ChargerFirmwareUpdatePresenter(
            activity,
            SymeToUseCase(VelteLioDataSourceImpl(VelteLioReader(parts.chargerProvider()))),
            app.firmwareupdate.FirmwareUpdater(parts.chargerProvider()),
            parts.chargerProvider(),
            evsaTraStatusUseCase(),
            QuadaVoSource(queries),
            parts.disconnectFromCyviLix(),
            parts.getChargerIdUseCase(),
            GetCyraTraStateUseCase(chargers),
            BradaTraMapper(chargers),
            ConnectedChargerSource(queries),
            CyraTraSource(queries),
            analytics(),
        )
    }

    /**
     * Builds a new restore presenter per call. It shares the charger state sources and the
     * disconnect action with the update presenter, but uses UpdateAvailabilityChecker where the
     * update presenter uses SymeToUseCase.
     */
    fun restorePresenter(activity: ChargerFirmwareRestoreActivity): RestorePresenter {
        val chargers = parts.chargers()
        // One queries object backs both ConnectedChargerSource and CyraTraSource below, and one
        // chargers object backs GetCyraTraStateUseCase and BradaTraMapper.
        val queries = parts.chargerQueries()
        return RestorePresenter(
            activity,
            UpdateAvailabilityChecker(parts.chargerProvider()),
            solrano.domain.FirmwareUpdater(parts.chargerProvider()),
            parts.getChargerIdUseCase(),
            GetCyraTraStateUseCase(chargers),
            BradaTraMapper(chargers),
            parts.disconnectFromCyviLix(),
            ConnectedChargerSource(queries),
            CyraTraSource(queries),
            analytics(),
        )
    }

    /** The connectivity menu: the connection types the open charger supports. */
    fun connectivityPresenter(activity: ChargerConnectivityActivity): ChargerConnectivityPresenter {
        // Uses the same three network flag dependencies as NetworkSettingsViewModel over one
        // repository, but analytics() goes to the presenter as is instead of through
        // ConnectivitySettingsAnalytics.
        val repository = parts.networkRepository()
        return ChargerConnectivityPresenter(
            activity,
            IsNetworkFlagEnabledUseCase(repository),
            IsEnabledUseCase(repository),
            FeatureFlagSource(repository),
            analytics(),
        )
    }

    /** The IP address and HTTP proxy of the open charger's interface. */
    fun connectionConfigPresenter(activity: ZalriNorConfigActivity): ConnectionConfigPresenter {
        // One repository serves the config read, the config write and the proxy write. The proxy
        // write also gets rebootRepository(), as in HttpProxyViewModel.
        val repository = parts.networkRepository()
        return ConnectionConfigPresenter(
            activity,
            GetNetworkConnectionConfigUseCase(repository),
            SetChargerNetworkConfigUseCase(repository),
            SetHttpProxyConfigUseCase(repository, parts.rebootRepository()),
            analytics(),
        )
    }
}

/** The injectors of the update and internet-connection activities; their screens get their view models from the view-model component. */
interface UpdateScreensInjector : ChargerPriveRioInjector, ChargerWifiConnectionInjector, ChargerSoftwareUpdateInjector,
    FirmwareUpdateInjector, FirmwareRestoreInjector, ChargerConnectivityInjector, ZalriNorConfigInjector

/**
 * Forwards each injector call to UpdateScreens: four of them build a presenter for the activity,
 * and three leave the activity untouched.
 */
internal class UpdateScreensInjection(private val screens: UpdateScreens) : UpdateScreensInjector {
    /**
     * The firmware update presenter is built for this activity and handed to
     * FirmwareUpdateModule.setActivityComponent, not set on the activity directly here.
     */
    override fun injectActivity(activity: ChargerFirmwareUpdateActivity) =
        FirmwareUpdateModule.setActivityComponent(activity, screens.firmwareUpdatePresenter(activity))

    /**
     * Same pattern for the restore screen, through FirmwareRestoreModule.
     */
    override fun injectActivity(activity: ChargerFirmwareRestoreActivity) =
        FirmwareRestoreModule.setActivityComponent(activity, screens.restorePresenter(activity))

    /**
     * Nothing is injected here. ChargerPriveRioViewModel and SetChargerPriveRioViewModel have
     * their entries in providers() instead.
     */
    override fun inject(quabeRoActivity: ChargerPriveRioActivity) = Unit

    /**
     * A no-op as well. ChargerWifiConnectionViewModel has its entry in providers().
     */
    override fun inject(quabeRoActivity: ChargerWifiConnectionActivity) = Unit

    /**
     * A no-op. SoftwareUpdateViewModel is built by softwareUpdateViewModel() through its
     * providers() entry.
     */
    override fun inject(activity: ChargerSoftwareUpdateActivity) = Unit

    override fun inject(chargerConnectivityActivity: ChargerConnectivityActivity) {
        // Assigns a newly built presenter to the activity's presenter property on every call, so
        // injecting twice replaces the first presenter.
        chargerConnectivityActivity.presenter = screens.connectivityPresenter(chargerConnectivityActivity)
    }

    override fun inject(zalriNorConfigActivity: ZalriNorConfigActivity) {
        // Same as above for ZalriNorConfigActivity: a new ConnectionConfigPresenter is assigned on
        // each call.
        zalriNorConfigActivity.presenter = screens.connectionConfigPresenter(zalriNorConfigActivity)
    }
}

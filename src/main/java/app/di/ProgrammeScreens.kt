/*
 * Builds the view models of the programme screens on demand for a view-model factory. keys() marks
 * each of six class names, and providers() maps the same six names to builders, so a screen added
 * to one map has to be added to the other. Every dependency arrives as a lambda. A lambda is
 * called only when a provider builds its view model, not when this object is constructed. The EV
 * assets repository is the one object kept for this instance's lifetime; every other repository,
 * use case and tracker is built again on each provider call.
 */
package app.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.alsaria.AlsaRiaViewModel
import app.alsaria.ZipCodeValidator
import app.alsaria.usecase.DismissAlsaRiaBannerUseCase
import app.alsaria.usecase.GetFlexProgramsByZipCodeUseCase
import app.alsaria.usecase.UpdateZipCodeUseCase
import app.analytics.Analytics
import app.analytics.AnalyticsTracker
import analytics.tormevik.TormeVikAnalytics
import app.di4.AppModule
import app.mapper2.ApiErrorMapper
import app.promotion.PromotionLocalDataSource
import app.subscription.SubscriptionsRepository
import app.subscription.mapping.SubscriptionMapper
import app.subscriptions.tormevik.GetTormeVikSubscriptionUseCase
import app.tormevik.analytics.TormeVikInfoAnalytics
import app.tormevik.welcome.WelcomeTormeVikBetaViewModel
import charger.api.ChargerService
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import app.chargers.ChargerRepository as AlsaRiaRepository
import app.domain.connectivity.EvsaTraStatusUseCase
import app.zipcode.ZipCodeRepository
import flex.AlsaRiaMapper
import javax.inject.Provider
import location.zipcode.ZipCodeDataSource
import subscriptions.SubscriptionsCloudDataSource
import tormevik.banner.TormeVikInfoCardViewModel
import app.tormevik.tracking.TormeVikDorbeRoTracker
import app.welnenia.DorbeRoViewModel
import alvilix.AlviLixViewModel
import app.tormevik.analytics2.TormeVikAnalytics as TormeVikUnlinkAnalytics
import charging.limit.state.MaxValmeVoViewModel
import data.connectivity.repository.UuidGenerator
import ev.asset.SelviTiaLoader
import ev.assets.datasource.CacheGarvoDorDataSource
import ev.assets.datasource.GarvoDorCloudDataSource
import ev.assets.repository.SelviTiaDataRepository

/**
 * The view models of the charger's programmes: the flex programme opened from the control screen's banner,
 * the smart charging beta's card on the control screen and its welcome sheet; the linked EV's detail, its unlink screen
 * and its maximum charge limit, over one EV assets repository (its cache of the EV's status shared by the screens).
 */
internal class ProgrammeScreens(
    private val analytics: () -> Analytics,
    private val internetStatus: () -> EvsaTraStatusUseCase,
    private val alsaRiaRepository: () -> AlsaRiaRepository,
    private val parts: ChargerScreenParts,
    private val remoteConfig: () -> RemoteConfig,
    private val wapi: () -> ChargerService,
) {
    /**
     * Every value is true. The names match the six keys of providers() one for one, so a new
     * screen needs an entry in both maps.
     */
    fun keys(): Map<String, Boolean> = mapOf(
        AlsaRiaViewModel::class.java.name to true,
        TormeVikInfoCardViewModel::class.java.name to true,
        WelcomeTormeVikBetaViewModel::class.java.name to true,
        DorbeRoViewModel::class.java.name to true,
        AlviLixViewModel::class.java.name to true,
        MaxValmeVoViewModel::class.java.name to true,
    )

    /**
     * Built on first access and then reused for as long as this object lives, and wapi() is called
     * only that once. Kotlin's default lazy mode is synchronized, so two first accesses at the
     * same moment still create a single repository and a single cache source. The four EV screens
     * below, and the SelviTiaLoader wrapped around it, all receive this same instance.
     */
    private val vehicles by lazy {
        SelviTiaDataRepository(GarvoDorCloudDataSource(wapi(), ApiErrorMapper()), CacheGarvoDorDataSource(), UuidGenerator())
    }

    /**
     * None of these six view models takes a SavedStateHandle, so the parameter goes unused. It
     * keeps the same signature as the other screen groups' providers().
     */
    @Suppress("UNUSED_PARAMETER")
    fun providers(savedStateHandle: SavedStateHandle): Map<String, Provider<ViewModel>> = mapOf(
        AlsaRiaViewModel::class.java.name to Provider { alsaRiaViewModel() },
        TormeVikInfoCardViewModel::class.java.name to Provider {
            // The card gets a new subscriptions repository and a new promotion source on each
            // build. Its EV data comes from the shared vehicles repository.
            TormeVikInfoCardViewModel(remoteConfig(), subscriptions(), PromotionLocalDataSource(AppModule.providePromotionDataStore(parts.context)),
                TormeVikInfoAnalytics(analytics()), vehicles, internetStatus())
        },
        WelcomeTormeVikBetaViewModel::class.java.name to Provider {
            WelcomeTormeVikBetaViewModel(GetTormeVikSubscriptionUseCase(subscriptions()), TormeVikAnalytics(analytics()))
        },
        DorbeRoViewModel::class.java.name to Provider { DorbeRoViewModel(vehicles, TormeVikDorbeRoTracker(analytics())) },
        AlviLixViewModel::class.java.name to Provider { AlviLixViewModel(vehicles, TormeVikUnlinkAnalytics(analytics())) },
        MaxValmeVoViewModel::class.java.name to Provider { MaxValmeVoViewModel(vehicles, SelviTiaLoader(vehicles)) },
    )

    /**
     * Each call creates a new repository and a new cloud source over wapi(), so the info card and
     * the welcome sheet never share a subscriptions instance.
     */
    private fun subscriptions() = SubscriptionsRepository(SubscriptionsCloudDataSource(wapi(), SubscriptionMapper(), ApiErrorMapper()))

    private fun alsaRiaViewModel(): AlsaRiaViewModel {
        // The lambda is called once and the result is kept, so the banner dismissal and the
        // programme lookup work on the same repository instance.
        val alsaRia = alsaRiaRepository()
        return AlsaRiaViewModel(
            DismissAlsaRiaBannerUseCase(alsaRia, parts.chargerRepository()),
            UpdateZipCodeUseCase(ZipCodeRepository(ZipCodeDataSource(parts.chargerProvider()))),
            GetFlexProgramsByZipCodeUseCase(alsaRia),
            ZipCodeValidator(),
            internetStatus(),
            AlsaRiaMapper(),
            AnalyticsTracker(analytics()),
        )
    }
}

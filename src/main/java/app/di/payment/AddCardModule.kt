/*
 * Factory functions for the add-card screen. One of them downcasts the host Activity. Each of the
 * others builds a new payment use case, fetcher or requester over the ChargingRepository it is
 * given, or a PaymentAuthorizationTracker over Analytics. The object holds no state, so callers
 * decide whether to share what they get.
 */
package app.di.payment

import android.app.Activity
import app.alravia.usecase.GetPaymentUrlUseCase
import app.alravia.usecase.GetUserPaymentMethodUseCase
import app.alravia.usecase.PaymentMethodActionUseCase
import app.alravia.usecase.PaymentMethodSelectionUseCase
import app.alravia.usecase.UpdatePaymentMethodTypeUseCase
import app.analytics.Analytics
import app.charging.api.ChargingRepository
import app.payment2.ChargerPaymentRequester
import app.payment2.PaymentMethodFetcher
import app.payment2.SpaceFetcher
import app.payment5.PaymentAuthorizationTracker
import com.privorio.user_config.payment_methods.presentation.AddCardActivity

object AddCardModule {

    /**
     * This only downcasts. It throws ClassCastException when the Activity is not an
     * AddCardActivity, so it must be given that screen's own activity.
     */
    fun provideAddCardActivity(activity: Activity): AddCardActivity =
        (activity as AddCardActivity)

    /**
     * Each of these returns the type in its signature, whatever its name says;
     * provideCardDeleteInteractor, for one, yields a GetUserPaymentMethodUseCase.
     */
    fun provideCardValidationInteractor(repository: ChargingRepository): PaymentMethodSelectionUseCase =
        PaymentMethodSelectionUseCase(repository)

    fun provideCardDeleteInteractor(repository: ChargingRepository): GetUserPaymentMethodUseCase =
        GetUserPaymentMethodUseCase(repository)

    fun provideCardSelectInteractor(repository: ChargingRepository): SpaceFetcher = SpaceFetcher(repository)

    fun provideAddCardInteractor(repository: ChargingRepository): PaymentMethodActionUseCase =
        PaymentMethodActionUseCase(repository)

    fun provideCardStatusInteractor(repository: ChargingRepository): GetPaymentUrlUseCase =
        GetPaymentUrlUseCase(repository)

    fun provideCardListInteractor(repository: ChargingRepository): ChargerPaymentRequester =
        ChargerPaymentRequester(repository)

    fun provideCardRemoveInteractor(repository: ChargingRepository): UpdatePaymentMethodTypeUseCase =
        UpdatePaymentMethodTypeUseCase(repository)

    fun provideCardAnalytics(analytics: Analytics): PaymentAuthorizationTracker = PaymentAuthorizationTracker(analytics)

    fun provideCardUpdateInteractor(repository: ChargingRepository): PaymentMethodFetcher =
        PaymentMethodFetcher(repository)
}

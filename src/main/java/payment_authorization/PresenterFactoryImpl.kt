/*
 * Creates a new ConfirmPaymentAuthorizationPresenter on each call, from the caller's view and
 * Google Pay handler plus use cases built on one repository.
 */
package payment_authorization

import app.alravia.usecase.GetUserPaymentMethodUseCase
import app.alravia.usecase.PaymentMethodActionUseCase
import app.alravia.usecase.UpdatePaymentMethodTypeUseCase
import app.charging.api.ChargingRepository
import app.payment2.ChargerPaymentRequester
import app.payment2.PaymentMethodFetcher
import app.payment2.PrivorioFetcher
import app.payment2.SpaceFetcher
import app.payment5.PaymentAuthorizationTracker
import com.privorio.talbevex.presentation.charging_info.GooglePayPaymentHandler

/**
 * The assisted factory of [ConfirmPaymentAuthorizationPresenter], as Dagger generates it: the view and the
 * Google Pay handler come from the caller, the use cases from the user's payments repository.
 */
class PresenterFactoryImpl(
    private val repository: () -> ChargingRepository,
    private val tracker: () -> PaymentAuthorizationTracker,
) : PresenterFactory {

    /**
     * Both constructor parameters are providers, invoked on every call, so each presenter gets
     * what they return at that moment.
     */
    override fun createPresenter(
        view: ConfirmPaymentView,
        stripeManager: GooglePayPaymentHandler
    ): ConfirmPaymentAuthorizationPresenter {
        // Read once per call, so all seven use cases share the same repository instance.
        val repository = repository()
        // Arguments are positional and must follow the presenter constructor's order.
        return ConfirmPaymentAuthorizationPresenter(
            view,
            stripeManager,
            PrivorioFetcher(repository),
            SpaceFetcher(repository),
            ChargerPaymentRequester(repository),
            PaymentMethodActionUseCase(repository),
            PaymentMethodFetcher(repository),
            GetUserPaymentMethodUseCase(repository),
            UpdatePaymentMethodTypeUseCase(repository),
            tracker(),
        )
    }
}

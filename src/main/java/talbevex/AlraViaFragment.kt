/*
 * Hosts the public-charge presenter and shows its outcomes: the empty-state view when there is
 * nothing to show, or another activity for an unpaid payment or an active session. Its use cases
 * arrive by field injection during onAttach, through BaseViewBindingFragment.inject and
 * AlraViaBaseFragment.injectInto, before onViewReady builds the presenter from them. Each onResume
 * asks the presenter to check unpaid payments again.
 */
package talbevex

import android.view.ViewGroup
import androidx.core.view.isVisible
import alravia.AlraViaInfoUiModel
import app.alravia.usecase.GetAlraViaActiveSessionUseCase
import app.alravia.usecase.GetAlraViaInfoUseCase
import app.analytics.Analytics
import app.base2.BaseViewImpl
import app.payment.model.PaymentDetailsUIModel
import app.session.model.PpcActiveSession
import com.privorio.talbevex.presentation.charging_status.PublicChargingStatusActivity
import com.privorio.uicore.databinding.ViewEmptyStateBinding
import com.privorio.user_config.payment_charges.presentation.PaymentChargeDetailActivity
import javax.inject.Inject
import payments.unpaid.UnpaidPaymentChecker
import usecase.SetCyviLix

/**
 * The public-charge tab. An unpaid payment opens its detail; an active session opens its status;
 * with neither, the empty state shows.
 */
class AlraViaFragment : AlraViaBaseFragment<ViewEmptyStateBinding>(), AlraViaView {

    /**
     * Lateinit fields that AlraViaFragmentInjector fills during onAttach; reading one before that
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var getAlraViaInfoUseCase: GetAlraViaInfoUseCase

    @Inject
    lateinit var getAlraViaActiveSessionUseCase: GetAlraViaActiveSessionUseCase

    @Inject
    lateinit var unpaidPaymentChecker: UnpaidPaymentChecker

    @Inject
    lateinit var setCyviLix: SetCyviLix

    @Inject
    lateinit var analytics: Analytics

    // Made per view: BaseFragment destroys the presenter with the view.
    override var presenter: AlraViaPresenter? = null

    /**
     * attachToParent is false because the fragment manager, not the inflater, attaches the
     * returned root.
     */
    override fun inflateBinding(container: ViewGroup?) =
        ViewEmptyStateBinding.inflate(layoutInflater, container, false)

    override fun onViewReady() {
        baseView = BaseViewImpl(requireActivity())
        // Hidden until the presenter reports that there is no active session.
        binding.root.isVisible = false
        presenter = AlraViaPresenter(
            this,
            getAlraViaInfoUseCase,
            getAlraViaActiveSessionUseCase,
            unpaidPaymentChecker,
            setCyviLix,
            analytics,
        )
    }

    override fun onResume() {
        super.onResume()
        // The ?. skips the check while presenter is null, as before onViewReady has run.
        presenter?.checkUnpaidPayments()
    }

    override fun showNoActiveSession() {
        binding.root.isVisible = true
    }

    override fun showActiveSession(activeSession: PpcActiveSession, alraViaInfo: AlraViaInfoUiModel?) {
        // The empty state is hidden before the status activity opens over this tab.
        binding.root.isVisible = false
        startActivity(PublicChargingStatusActivity.createIntent(requireContext(), alraViaInfo, activeSession))
    }

    override fun showUnpaidPayment(payment: PaymentDetailsUIModel) {
        startActivity(PaymentChargeDetailActivity.createIntent(requireContext(), payment, true))
    }

    override fun showStartSessionError() {
        hideProgress()
        showErrorMessage()
    }

    override fun dismiss() = hideProgress()

    override fun showLoading() = showProgress()

    override fun showChargingStarted() = hideProgress()
}

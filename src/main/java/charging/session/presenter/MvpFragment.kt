/*
 * Holds the fragment's view binding from onCreateView to onDestroyView and gives subclasses two
 * hooks: applyInitialMode() after the view exists and release() before it goes. In onDestroyView
 * the order is release(), then presenter.destroy(), then clearing the binding, so both release()
 * and the presenter's teardown can still reach requireBinding(). Progress, message and navigation
 * calls from BaseView are forwarded to a BaseViewImpl built on the host activity.
 */
package charging.session.presenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.base2.BasePresenter
import app.base2.BaseView
import app.base2.BaseViewImpl

/**
 * A fragment with a view binding and a presenter; progress and message calls go to the activity.
 */
abstract class MvpFragment<B : ViewBinding> : Fragment(), BaseView {

    abstract val presenter: BasePresenter

    private var binding: B? = null

    /**
     * Built on the first forwarded call; requireActivity() throws if that call comes while the
     * fragment has no activity.
     */
    private val baseView by lazy { BaseViewImpl(requireActivity()) }

    abstract fun inflateBinding(container: ViewGroup?): B

    fun requireBinding(): B = checkNotNull(binding) { "Binding is only available between onCreateView and onDestroyView" }

    open fun applyInitialMode() {}

    open fun release() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflateBinding(container).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyInitialMode()
    }

    override fun onDestroyView() {
        // Runs before the binding is nulled, so overrides may still call requireBinding().
        release()
        presenter.destroy()
        binding = null
        super.onDestroyView()
    }

    override fun showProgress() = baseView.showProgress()

    override fun hideProgress() = baseView.hideProgress()

    override fun forceShowProgress(force: Boolean) = baseView.forceShowProgress(force)

    override fun forceHideProgress(force: Boolean) = baseView.forceHideProgress(force)

    override fun showErrorMessage() = baseView.showErrorMessage()

    override fun showInfoMessage() = baseView.showInfoMessage()

    override fun navigateToMain() = baseView.navigateToMain()
}

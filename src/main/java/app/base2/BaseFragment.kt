/*
 * Mirrors the activity base for fragments. The binding is inflated in onCreateView and returned as
 * the fragment's view, then onViewCreated builds a BaseViewImpl on the host activity and calls
 * onViewReady. Progress, message and navigation calls go to that helper, so they must not be made
 * before onViewCreated. The presenter is destroyed together with the view rather than the
 * fragment, so after the view is recreated it is only usable if presenter returns a new instance.
 */
package app.base2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import app.permissions.PermissionHost

abstract class BaseFragment<Binding : ViewBinding> : Fragment(), BaseView, PermissionHost {

    /**
     * Resolved once, on first access, through requireActivity, which throws if the fragment is not
     * attached at that moment.
     */
    override val context3: Context get() = lazyActivity

    abstract fun inflateBinding(container: ViewGroup?): Binding

    abstract val presenter: BasePresenter?

    open fun onViewReady() {}

    lateinit var baseView: BaseViewImpl

    /** Binding is created in [onCreateView]. */
    lateinit var binding: Binding
    private val lazyDialog: ConnectivityAwareViewState by lazy { ConnectivityAwareViewState(requireContext()) }

    private val lazyActivity: FragmentActivity by lazy {
        requireActivity()
    }

    override fun showProgress() = baseView.showProgress()

    override fun hideProgress() =  baseView.hideProgress()

    override fun forceShowProgress(force: Boolean) = baseView.forceShowProgress(force)

    override fun forceHideProgress(force: Boolean) = baseView.forceHideProgress(force)

    override fun showErrorMessage() = baseView.showErrorMessage()

    override fun showInfoMessage() = baseView.showInfoMessage()

    override fun navigateToMain() = baseView.navigateToMain()

    /**
     * As in the activity version, this must be called before the fragment is started, and each
     * call registers a separate launcher.
     */
    override fun registerCallback(callback: (Map<String, Boolean>) -> Unit): ActivityResultLauncher<Array<String>> {
        val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grantResults ->
            callback(grantResults.toMap())
        }
        return launcher
    }


    override fun shouldShowRequestPermissionRationale2(permission: String): Boolean {
        return shouldShowRequestPermissionRationale(permission)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflateBinding(container)
        return binding.root
    }

    override fun onDestroyView() {
        presenter?.destroy()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The helper gets the activity, not the fragment, because BaseViewImpl casts its context
        // to AppCompatActivity.
        baseView = BaseViewImpl(requireActivity())
        onViewReady()
    }


}

/*
 * Provides a generic activity base that inflates a view binding, shows it as content and forwards
 * every progress, message and navigation call to a BaseViewImpl built on this activity. onCreate
 * fixes the order: the helper is created first, then the binding is inflated and set as content,
 * the light status bar is applied, and only then does onViewReady run. Subclasses can therefore
 * rely on binding and baseView from onViewReady on. On destroy, the subclass's presenter, if any,
 * is torn down before the framework's own teardown.
 */
package app.base2

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.permissions.PermissionHost

/**
 * Subclasses must assign baseView before any progress or message call, or the lateinit access
 * throws.
 */
abstract class BaseActivity<Binding : ViewBinding> : AppCompatActivity(), BaseView, PermissionHost {

    /**
     * Returns the activity itself through a lazy delegate, so anything working through the view
     * interface receives this activity as its context.
     */
    override val context3: Context get() = lazyContext

    abstract fun inflateBinding(): Binding

    abstract val presenter: BasePresenter?

    open fun onViewReady() {}

    lateinit var binding: Binding

    lateinit var baseView: BaseViewImpl

    private val lazyContext: Context by lazy {
        this
    }

    override fun showProgress() = baseView.showProgress()

    override fun hideProgress() = baseView.hideProgress()

    override fun forceShowProgress(force: Boolean) = baseView.forceShowProgress(force)

    override fun forceHideProgress(force: Boolean) = baseView.forceHideProgress(force)

    override fun showErrorMessage() = baseView.showErrorMessage()

    override fun showInfoMessage() = baseView.showInfoMessage()

    override fun navigateToMain() = baseView.navigateToMain()

    /**
     * Each call registers a separate launcher, and the framework only accepts registration before
     * the activity is started, so call this during setup such as onViewReady. The result map is
     * copied with toMap before it reaches the callback.
     */
    override fun registerCallback(callback: (Map<String, Boolean>) -> Unit): ActivityResultLauncher<Array<String>> {
        val launcher = this.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grantResults ->
            callback(grantResults.toMap())
        }
        return launcher
    }

    override fun shouldShowRequestPermissionRationale2(permission: String): Boolean {
        return shouldShowRequestPermissionRationale(permission)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseView = BaseViewImpl(this)
        binding = inflateBinding()
        // Makes the root ignore touches while another visible window covers it.
        binding.root.filterTouchesWhenObscured = true
        setContentView(binding.root)
        // Status bar icons light setup
        setLightStatusBar()
        onViewReady()
    }

    override fun onDestroy() {
        presenter?.destroy()
        super.onDestroy()
    }

    fun clearLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val insetsController = this.window.insetsController
            // Passing 0 as the value with the light-status-bar mask clears only that appearance
            // bit and leaves the others as they are.
            insetsController?.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
        } else {
            // Below API 30 the whole visibility flag set is replaced, which also drops the light
            // navigation bar flag that setLightStatusBar sets there.
            @Suppress("DEPRECATION")
            this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }

    fun setLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val insetsController = this.window.insetsController
            insetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            // The older branch lightens both status and navigation bars, while the API 30 branch
            // changes only the status bar appearance.
            @Suppress("DEPRECATION")
            this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
    }

    fun applyStatusBarColor(color: Int) {
        window.run {
            // The status bar colour only takes effect when the window draws the system bar
            // backgrounds, so the flag is added before the colour is set.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = color
        }
    }

    /**
     * True only while the activity is alive, its state is not yet saved and no fragment with this
     * tag exists. A transaction after state saving would throw, and the tag check prevents showing
     * a duplicate.
     */
    protected fun canShowFragment(tag: String) =
        !isFinishing && !isDestroyed && !supportFragmentManager.isStateSaved && supportFragmentManager.findFragmentByTag(tag) == null
}

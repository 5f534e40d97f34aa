/*
 * Implements the view interface on top of an activity context. Progress uses a lazily created
 * connectivity-aware dialog, and messages become toasts on the application context. Every call
 * except navigation first checks that the activity's lifecycle is at least CREATED. The force
 * variants skip that check when force is true.
 */
package app.base2

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.di5.ResourceIds
import app.extensions.showToast
import app.extensions.showWarningToast
import app.util5.openActivityNewTask
import app.util5.runOnMain
import com.privorio.main.container.presentation.MainActivity

class BaseViewImpl(private val context: Context): BaseView {

    private val lazyDialog: ConnectivityAwareViewState by lazy { ConnectivityAwareViewState(context) }

    private val dialog : ConnectivityAwareViewState
        get() = lazyDialog

    /**
     * Casts the context, so a context that is not an AppCompatActivity makes every guarded call
     * throw ClassCastException.
     */
    private fun isLifecycleReady() = (context as AppCompatActivity).lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)

    override fun showProgress() {
        if (isLifecycleReady()) dialog.show()
    }

    override fun forceShowProgress(force: Boolean) {
        if (force || isLifecycleReady()) dialog.show()
    }

    override fun forceHideProgress(force: Boolean) {
        if (force || isLifecycleReady()) dialog.dismiss()
    }

    override fun hideProgress() {
        // Dismissal is wrapped in runOnMain with a 0L argument, whereas forceHideProgress
        // dismisses inline.
        if (isLifecycleReady()) runOnMain(0L) { dialog.dismiss() }
    }

    override fun showErrorMessage() {
        if (isLifecycleReady()) runOnMain { context.applicationContext.showToast(context.getString(ResourceIds.error_message)) }
    }

    override fun showInfoMessage() {
        if (isLifecycleReady()) context.applicationContext.showWarningToast(context.getString(ResourceIds.info_message), Toast.LENGTH_LONG)
    }

    /**
     * This call has no lifecycle guard and casts the context in the same way.
     */
    override fun navigateToMain() {
        (context as AppCompatActivity).openActivityNewTask(MainActivity::class.java)
    }


}

/*
 * Suspends a caller until an activity result arrives by registering the contract through a
 * headless request fragment added to the current AppCompatActivity. launch resets pendingRequest
 * and resultDeferred, then subscribes to the tracker so updateHostActivity keeps a weak reference
 * to the latest activity. It then attaches a fragment whose observer registers the contract in
 * onCreate and completes pendingRequest with the launcher. launch sends the input and awaits
 * resultDeferred, which dispatchResult fills with parseResult's output once the fragment is
 * resumed. The listener is removed in a finally block.
 */
package app.lifecycle

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import java.lang.ref.WeakReference
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * R is the caller's request kept in request, CI and CO are the contract's input and output, and O
 * is the parsed value launch returns.
 */
abstract class ActivityForResultLauncher<R : Any, CI, CO, O>(
    private val lifeCycleCallbacksBridge: ActivityTracker,
    private val contract: ActivityResultContract<CI, CO>
) {

    /**
     * Set at the start of each launch, so reading it before the first launch throws.
     */
    protected lateinit var request: R

    /**
     * Completed by the fragment observer's onCreate with the registered launcher; launch awaits it
     * before sending the input.
     */
    private var pendingRequest
            : CompletableDeferred<ActivityResultLauncher<CI>>? = null

    /**
     * Stays null while the last reported activity is not an AppCompatActivity, which makes
     * attachToHostActivity return early.
     */
    private var hostActivity: WeakReference<AppCompatActivity>? = null

    /**
     * Replaced on each launch so a deferred completed by an earlier request cannot return its
     * stale result.
     */
    private var resultDeferred = CompletableDeferred<O>()

    /**
     * Kept in a val so that addListener and removeListener receive the same function instance.
     */
    private val activityCallback: (Activity) -> Unit = { activity ->
        updateHostActivity(activity)
    }

    protected abstract fun registryKeyPrefix(): String

    protected abstract fun createInput(request: R): CI
    protected abstract suspend fun parseResult(result: CO): O

    suspend fun launch(request: R): O {
        this.request = request
        this.pendingRequest = CompletableDeferred()

        resultDeferred = CompletableDeferred()

        lifeCycleCallbacksBridge.addListener(activityCallback)

        try {
            attachToHostActivity()

            val input = createInput(request)
            // Suspends until the posted fragment transaction runs and the observer's onCreate
            // supplies the launcher.
            pendingRequest?.await()?.launch(input)

            return resultDeferred.await()
        } finally {
            // Runs on cancellation or exception too, so the tracker never keeps this callback
            // after launch ends.
            unregisterActivityCallbacks()
        }
    }


    /**
     * The literal dollar sign separates prefix and suffix, e.g. prefix "x" gives "x$-fragment"
     * here and "x$-registry" for the registry key.
     */
    private fun requestFragmentTag() = "${registryKeyPrefix()}${'$'}-fragment"
    private fun registryTag() = "${registryKeyPrefix()}${'$'}-registry"

    private fun attachToHostActivity() {
        val activity = hostActivity?.get() ?: return
        val requestFragment = Fragment()
        val activityResultRegistry = activity.activityResultRegistry
        val fragmentManager = activity.supportFragmentManager

        // The observer is added before the fragment is committed so its onCreate is not missed.
        requestFragment.lifecycle.addObserver(
            DefaultObserverForFragment(activityResultRegistry)
        )

        addOrReattachRequestFragment(fragmentManager, requestFragment)
    }

    private fun addOrReattachRequestFragment(
        fragmentManager: FragmentManager,
        requestFragment: Fragment
    ) {
        val oldRequestFragment = fragmentManager.findFragmentByTag(requestFragmentTag())
        if (oldRequestFragment != null) {
            // Removing the old tagged fragment in the same transaction leaves exactly one fragment
            // with this tag.
            replaceRequestFragment(fragmentManager, oldRequestFragment, requestFragment)
        } else {
            postAddRequestFragment(fragmentManager, requestFragment)
        }
    }

    private fun postAddRequestFragment(
        fragmentManager: FragmentManager,
        requestFragment: Fragment
    ) {
        // The commit is deferred to a later main-looper message, so the fragment's onCreate
        // happens after this call returns.
        Handler(Looper.getMainLooper()).post {
            fragmentManager.beginTransaction()
                .add(requestFragment, requestFragmentTag())
                .commit()
        }
    }

    private fun replaceRequestFragment(
        fragmentManager: FragmentManager,
        oldRequestFragment: Fragment,
        requestFragment: Fragment
    ) {
        Handler(Looper.getMainLooper()).post {
            fragmentManager.beginTransaction()
                .remove(oldRequestFragment)
                .add(requestFragment, requestFragmentTag())
                .commit()
        }
    }

    /**
     * Does nothing when the activity is gone or no fragment carries the tag.
     */
    private fun removeRequestFragment() {
        val activity = hostActivity?.get() ?: return
        val fragmentManager = activity.supportFragmentManager
        val requestFragment = fragmentManager.findFragmentByTag(requestFragmentTag()) ?: return
        Handler(Looper.getMainLooper()).post {
            fragmentManager.beginTransaction()
                .remove(requestFragment)
                .commit()
        }
    }

    private fun clearHostActivity() {
        hostActivity = null
    }

    private fun updateHostActivity(activity: Activity) {
        // A different activity, or one that is not an AppCompatActivity, drops the old reference.
        if (hostActivity?.get() != activity) {
            clearHostActivity()
            if (activity is AppCompatActivity) {
                hostActivity = WeakReference(activity)
            }
        }
    }

    private fun unregisterActivityCallbacks() {
        lifeCycleCallbacksBridge.removeListener(activityCallback)
    }

    /**
     * Inner so it can reach pendingRequest, resultDeferred, contract and the outer removal
     * helpers.
     */
    private inner class DefaultObserverForFragment(
        private val registry: ActivityResultRegistry
    ) : DefaultLifecycleObserver {

        // The result is only delivered once the request fragment is resumed again.
        private fun dispatchResult(owner: LifecycleOwner, result: CO) {
            owner.lifecycleScope.launch {
                // withResumed takes a non-suspending block, so isActive and launch here refer to
                // the outer lifecycleScope coroutine, whose child can call the suspending
                // parseResult.
                owner.lifecycle.withResumed {
                    if (isActive) {
                        launch {
                            resultDeferred.complete(parseResult(result))

                            removeRequestFragment()
                            unregisterActivityCallbacks()
                        }
                    }
                }
            }
        }

        /**
         * Registering here matters because registering a lifecycle-aware launcher fails once its
         * owner is at least STARTED.
         */
        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
            pendingRequest?.let {
                val contract = contract
                val launcher = registry.register(
                    registryTag(), owner, contract
                ) { result -> dispatchResult(owner, result) }

                // Resumes launch, which then calls launch(input) on this launcher.
                it.complete(launcher)

            }
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            // Detaches the observer so the destroyed fragment does not keep notifying it.
            owner.lifecycle.removeObserver(this)
        }
    }
}

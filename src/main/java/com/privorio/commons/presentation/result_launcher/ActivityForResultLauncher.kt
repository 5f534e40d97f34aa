/*
 * Runs an activity-result contract for callers outside an activity by adding a headless fragment
 * to the current AppCompatActivity and registering the contract against that fragment's lifecycle.
 * launch stores the request, resets both deferreds and hooks a bridge callback that keeps a weak
 * reference to the latest activity. The fragment is committed on the main looper. At the
 * fragment's onCreate the observer registers with the activity's result registry and completes
 * launchResult, which launch awaits before firing the launcher. The result callback waits for the
 * fragment to resume, completes outputDeferred with parseResult's value and removes the fragment.
 */
package com.privorio.commons.presentation.result_launcher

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
import bridge.LifecycleCallbacksBridge
import java.lang.ref.WeakReference
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * R is the caller's request type, CI and CO are the contract's input and output, and O is what
 * parseResult turns CO into.
 */
abstract class ActivityForResultLauncher<R : Any, CI, CO, O>(
    private val lifeCycleCallbacksBridge: LifecycleCallbacksBridge,
    private val contract: ActivityResultContract<CI, CO>,
) {

    /**
     * Feeds both the fragment tag and the registry key, so instances with distinct prefixes never
     * find each other's fragment.
     */
    protected abstract val keyPrefix: String

    protected lateinit var request: R
    /**
     * Completed from the observer's onCreate with the registered launcher; recreated on every
     * launch so an earlier registration is not reused.
     */
    private var launchResult: CompletableDeferred<ActivityResultLauncher<CI>>? = null
    private var outputDeferred: CompletableDeferred<O> = CompletableDeferred()
    private var activityRef: WeakReference<AppCompatActivity?>? = null
    /**
     * Held as one lambda object so the same reference goes to both addCallback and removeCallback.
     */
    private val activityCallback = { activity: Activity ->
        attachActivity(activity)
    }

    protected abstract fun createInput(request: R): CI

    protected abstract suspend fun parseResult(result: CO): O

    // Waits until the request fragment has registered the result launcher, launches it, then waits for the parsed result.
    suspend fun launch(request: R): O {
        this.request = request
        launchResult = CompletableDeferred()
        outputDeferred = CompletableDeferred()
        // registerFragment reads activityRef right after this; with no AppCompatActivity recorded
        // it returns without adding a fragment.
        lifeCycleCallbacksBridge.addCallback(activityCallback)
        try {
            registerFragment()
            val input = createInput(request)
            // Suspends until the fragment's onCreate completes launchResult; the fragment is only
            // added in a later main-looper message.
            val activityResultLauncher = launchResult?.await()
            activityResultLauncher?.launch(input)
            return outputDeferred.await()
        } finally {
            // Runs on success, exception or cancellation, so the bridge callback does not outlive
            // this call.
            unregisterActivityCallback()
        }
    }

    private fun attachActivity(activity: Activity) {
        val currentActivity = activityRef?.get()
        // A different activity drops the old reference; a non-AppCompatActivity leaves activityRef
        // null, since registerFragment needs its supportFragmentManager and
        // activityResultRegistry.
        if (currentActivity != activity) {
            clearActivityRef()
            if (activity is AppCompatActivity) {
                activityRef = WeakReference(activity)
            }
        }
    }

    private fun registerFragment() {
        val activity = activityRef?.get() ?: return
        val fragment = Fragment()
        val fm = activity.supportFragmentManager

        val fragmentLifecycle = fragment.lifecycle
        // Attached before the fragment is committed so the observer sees the fragment's onCreate.
        val observer = DefaultObserverForFragment(activity.activityResultRegistry)
        fragmentLifecycle.addObserver(observer)
        addOrReplaceFragment(fm, fragment)
    }

    private fun addOrReplaceFragment(fm: FragmentManager, requestFragment: Fragment) {
        // A fragment left under the same tag by an earlier launch is swapped out in one
        // transaction instead of stacking a second one.
        fm.findFragmentByTag(buildFragmentTag())?.let {
            replaceFragment(fm, it, requestFragment)
        } ?: run {
            addRequestFragment(fm, requestFragment)
        }
    }

    private fun removeRequestFragment() {
        activityRef?.get()?.supportFragmentManager?.let { fragmentManager ->
            fragmentManager.findFragmentByTag(buildFragmentTag())?.let { requestFragment ->
                Handler(Looper.getMainLooper()).post {
                    removeFragmentNow(
                        fragmentManager = fragmentManager,
                        requestFragment = requestFragment
                    )
                }
            }
        }
    }

    private fun replaceFragment(
        fm: FragmentManager,
        oldRequestFragment: Fragment,
        fragment: Fragment
    ) {
        Handler(Looper.getMainLooper()).post {
            replaceFragmentNow(
                fragmentManager = fm,
                oldRequestFragment = oldRequestFragment,
                requestFragment = fragment
            )

        }
    }

    private fun addRequestFragment(fm: FragmentManager, fragment: Fragment) {
        Handler(Looper.getMainLooper()).post {
            commitAddFragment(fm, fragment)
        }
    }

    private fun replaceFragmentNow(
        fragmentManager: FragmentManager,
        oldRequestFragment: Fragment,
        requestFragment: Fragment
    ) {
        fragmentManager.beginTransaction()
            .remove(oldRequestFragment)
            .add(requestFragment, buildFragmentTag())
            .commit()
    }

    private fun removeFragmentNow(fragmentManager: FragmentManager, requestFragment: Fragment) {
        fragmentManager.beginTransaction()
            .remove(requestFragment)
            .commit()
    }

    private fun commitAddFragment(fragmentManager: FragmentManager, requestFragment: Fragment) {
        fragmentManager.beginTransaction()
            .add(requestFragment, buildFragmentTag())
            .commit()
    }

    private fun buildFragmentTag(): String {
        // A dollar sign followed by a dash is literal in a Kotlin string, so a prefix of "scan"
        // gives the tag "scan$-fragment".
        return "$keyPrefix$-fragment"
    }

    private fun buildRegistryKey(): String {
        return "$keyPrefix$-registry"
    }

    private fun clearActivityRef() {
        activityRef = null
    }

    private fun unregisterActivityCallback() {
        lifeCycleCallbacksBridge.removeCallback(activityCallback)
    }

    private inner class DefaultObserverForFragment(
        private val registry: ActivityResultRegistry
    ) : DefaultLifecycleObserver {
        /**
         * Registering with a LifecycleOwner must happen before it is STARTED, which onCreate
         * satisfies; the registry also unregisters the key when the fragment is destroyed.
         */
        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)

            launchResult?.complete(
                registry.register(
                    buildRegistryKey(),
                    owner,
                    contract
                ) { callbackResponse ->
                    launchOnResult(owner, this@ActivityForResultLauncher, callbackResponse)
                }
            )
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            owner.lifecycle.removeObserver(this)
        }

        private fun launchOnResult(
            owner: LifecycleOwner,
            launcher: ActivityForResultLauncher<R, CI, CO, O>,
            response: CO
        ) {
            // withResumed holds the block until the fragment is at least RESUMED, so a result
            // arriving while the activity is in the background is handled on return; the
            // fragment's lifecycleScope is cancelled if it is destroyed first.
            owner.lifecycleScope.launch {
                owner.withResumed {
                    if (isActive) {
                        launch {
                            // Completing outputDeferred resumes the suspended launch; fragment
                            // removal is then posted and the bridge callback dropped.
                            launcher.outputDeferred.complete(launcher.parseResult(response))
                            removeRequestFragment()
                            unregisterActivityCallback()
                        }
                    }
                }
            }
        }
    }
}

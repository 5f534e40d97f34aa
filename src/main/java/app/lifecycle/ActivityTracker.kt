/*
 * Keeps the most recently created or resumed activity and passes resumed activities to listener
 * callbacks held as weak references. Call register with the Application context before lifecycle
 * events are expected. addListener replays the current activity at once, and onActivityResumed
 * then delivers each resumed activity to every listener still reachable. A caller must keep its
 * own strong reference to the lambda, or it may be collected and silently dropped.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.util5.UnitProvider
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

object ActivityTracker : Application.ActivityLifecycleCallbacks {

    private val listeners: CopyOnWriteArrayList<WeakReference<(Activity) -> Unit>> =
        CopyOnWriteArrayList()

    private var currentActivity: WeakReference<Activity>? = null

    /**
     * The cast throws ClassCastException when given a context that is not the Application itself,
     * such as an Activity.
     */
    fun register(context: Context) {
        (context as Application).registerActivityLifecycleCallbacks(this)
    }

    fun removeListener(callback: (Activity) -> Unit) {
        // Matches by equality with the referent, so the same lambda instance that was added must
        // be passed; cleared references never match.
        listeners.removeIf { it.get() == callback }
    }

    fun addListener(callback: (Activity) -> Unit) {
        listeners.add(WeakReference(callback))
        // A new listener gets the current activity at once, without waiting for the next resume.
        currentActivity?.get()?.let(callback)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        UnitProvider.get()
    }

    override fun onActivityResumed(activity: Activity) {
        // The list iterates over a snapshot, so removing cleared entries inside forEach does not
        // disturb the loop.
        currentActivity = WeakReference(activity)
        // Notify live listeners and drop the ones that were garbage collected
        listeners.forEach { weakReference ->
            weakReference.get()?.invoke(activity) ?: listeners.remove(weakReference)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        UnitProvider.get()
    }

    override fun onActivityStopped(activity: Activity) {
        UnitProvider.get()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        UnitProvider.get()
    }

    override fun onActivityDestroyed(activity: Activity) {
        UnitProvider.get()
    }
}

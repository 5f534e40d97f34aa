/*
 * Reads the current grant state of permissions against the most recently reported Activity. The
 * callback registered with the tracker at construction stores each new Activity in a
 * CompletableDeferred. Every check suspends on that deferred, so no check returns until some
 * Activity has been reported. Activities are held through WeakReference, and a collected Activity
 * makes a check report DENIED.
 */
package permissions

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CompletableDeferred
import app.lifecycle.ActivityTracker
import java.lang.ref.WeakReference

class PermissionsChecker(
    lifeCycleCallbacksBridge: ActivityTracker,
    private val permissionToManifestPermissionMapper: PermissionToManifestPermissionMapper,
) {

    /**
     * Holds the latest Activity. It is replaced by a fresh deferred only when a newer Activity
     * arrives after one was already delivered.
     */
    private var activityFlow: CompletableDeferred<WeakReference<Activity>> =
        CompletableDeferred()

    private val activityCallback: (Activity) -> Unit = { activity ->
        setActivity(activity)
    }

    init {
        lifeCycleCallbacksBridge.addListener(activityCallback)
    }

    suspend fun checkPermission(permission: Permission) =
        checkState(permission.nativePermission())

    /**
     * Checks run one after another in list order, and the map keys are the Permission values
     * rather than manifest strings.
     */
    suspend fun getPermissionsState(permissions: List<Permission>) =
        permissions.associateWith { permission -> checkPermission(permission) }

    private suspend fun checkState(permission: String): PermissionState {
        val activity = activityFlow.await().get() ?: return PermissionState.DENIED
        val result = ContextCompat.checkSelfPermission(activity, permission)
        // Rationale is tested first, so it wins over the grant result. A result other than the two
        // PackageManager constants throws IllegalStateException through error.
        return when {
            activity.shouldShowRequestPermissionRationale(permission) -> {
                PermissionState.SHOW_RATIONALE
            }
            result == PackageManager.PERMISSION_GRANTED -> {
                PermissionState.GRANTED
            }
            result == PackageManager.PERMISSION_DENIED -> {
                PermissionState.DENIED
            }
            else -> error("Unknown permission state")
        }
    }

    private fun Permission.nativePermission() =
        permissionToManifestPermissionMapper.toManifestPermission(this)

    private fun setActivity(activity: Activity) {
        // A pending deferred may already have callers waiting on it, so it is completed instead of replaced
        if (activityFlow.isCompleted) {
            // complete on an already completed deferred would leave the old Activity in place, so
            // a new deferred is swapped in first.
            clearActivity()
        }
        activityFlow.complete(WeakReference(activity))
    }

    private fun clearActivity() {
        activityFlow = CompletableDeferred()
    }
}

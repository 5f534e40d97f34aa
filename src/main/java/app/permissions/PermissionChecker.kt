/*
 * Checks runtime permissions and runs a permission request through a builder chain:
 * permissionRequestBuilder, withPermissions and build produce a PermissionRequest, and start
 * stores the callback and picks a path. When every group is already granted, the request finishes
 * at once as GRANTED; otherwise it either shows a rationale MessageDialog first or calls the
 * host's launcher directly. Launcher results, dialog buttons and dialog dismissal all end in
 * finishRequest, which maps the outcome to one PermissionResult, calls the callback and resets the
 * request state.
 */
package app.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.dialog5.MessageDialog
import app.di5.ResourceIds
import app.storage.PrefsWorkRunner
import java.lang.ref.WeakReference

/**
 * Permission checks and permission requests with an optional rationale dialog.
 */
object PermissionChecker {

    private fun isPermissionGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * The inline lambda's return false exits this function, so a null context yields false rather
     * than an exception; a group with no permissions yields true.
     */
    fun hasAllPermissions(context: Context?, permission: PermissionGroup): Boolean =
        requireNotNull(context) { return false }.let { ctx ->
            permission.permissions.all { ContextCompat.checkSelfPermission(ctx, it) == PackageManager.PERMISSION_GRANTED }
        }

    fun permissionRequestBuilder(registrableItem: WeakReference<PermissionHost>) =
        PermissionRequestBuilder(registrableItem)

    class RationaleBuilder(
        private val registrableItem: WeakReference<PermissionHost>,
        private val permissions: List<PermissionGroup>
    ) {
        // showInFirstUse also gates the rationale dialog as a whole: when false,
        // anyRationaleNeeded is always false and the system request is launched directly.
        fun build(
            showInFirstUse: Boolean = false,
            title: String? = null,
            body: String? = null,
        ): PermissionRequest =
            PermissionRequest(registrableItem, showInFirstUse, title, body, permissions)
    }

    class PermissionRequestBuilder(private val registrableItem: WeakReference<PermissionHost>) {
        fun withPermissions(vararg permission: PermissionGroup): RationaleBuilder =
            RationaleBuilder(registrableItem, permission.toList())
    }

    class PermissionRequest(
        private val registrableItem: WeakReference<PermissionHost>,
        private val showRationaleInFirstUse: Boolean,
        private val rationaleTitle: String?,
        private val rationaleBody: String?,
        private val requiredPermissions: List<PermissionGroup>
    ) {
        private var callback: ((PermissionResult) -> Unit) = {} // Placeholder, will be set
        /**
         * The launcher is registered when the request is constructed; if the host is already gone
         * it stays null, launchRequest does nothing and no result comes back.
         */
        private val launcher = registrableItem.get()?.registerCallback { onResultsReceived(it) }
        /**
         * Set only on the direct-launch path; finishRequest reads it to tell NEVER_ASK_AGAIN from
         * DECLINED.
         */
        private var requestPending = false
        /**
         * Set by the confirm and cancel buttons so that a dismiss listener run by their dismiss
         * call does not report a second result.
         */
        private var rationaleHandled = false

        /**
         * Permissions shared by several groups appear more than once in the array.
         */
        private fun getPermissionStrings(): Array<String> =
            requiredPermissions.flatMap { it.permissions.toList() }.toTypedArray()

        private fun isGroupGranted(permission: PermissionGroup, context: Context): Boolean =
            permission.permissions.all { isPermissionGranted(context, it) }

        // On first use (when enabled) the rationale is shown once per permission before asking the host.
        private fun groupNeedsRationale(permission: PermissionGroup, registrableItem: PermissionHost): Boolean {
            val preferences = FirstTimePreferences(PrefsWorkRunner(registrableItem.context3))
            // any stops at the first true, so only that first-time permission is marked as
            // requested; later permissions in the group keep their first-time flag.
            return permission.permissions.any {
                if (showRationaleInFirstUse && wasFirstTimeRequest(preferences, it)) {
                    markRequested(preferences, it)
                    true
                } else {
                    registrableItem.shouldShowRequestPermissionRationale2(it)
                }
            }
        }

        private fun anyRationaleNeeded(registrableItem: PermissionHost): Boolean =
            requiredPermissions.any { groupNeedsRationale(it, registrableItem) }
                .takeIf { it && showRationaleInFirstUse } ?: false

        private fun areAllGranted(context: Context): Boolean =
            requiredPermissions.all { isGroupGranted(it, context) }

        private fun onResultsReceived(grantResults: Map<String, Boolean>) {
            // A denied permission that the host can still explain can still be requested.
            val host = registrableItem.get()
            // Example: on the direct path the user denies CAMERA and
            // shouldShowRequestPermissionRationale2 returns false, so requestPending stays true
            // and the result is NEVER_ASK_AGAIN; if it returns true, the result is DECLINED.
            if (requestPending && host != null &&
                grantResults.any { !it.value && host.shouldShowRequestPermissionRationale2(it.key) }
            ) {
                requestPending = false
            }
            finishRequest(grantResults, false)
        }

        private fun completeAllGranted() {
            finishRequest(getPermissionStrings().associateWith { true }, false)
        }

        private fun showRationaleDialog(context: Context) {
            MessageDialog(context).apply {
                setTitle(rationaleTitle)
                setMessage(rationaleBody)
                setConfirmText(context.getString(ResourceIds.confirmButton))
                setConfirmListener {
                    rationaleHandled = true
                    dismiss()
                    launchRequest()
                }
                setCancelText(context.getString(ResourceIds.cancelButton))
                // Cancel reports every permission as denied; requestPending is false here, so the
                // result is DECLINED.
                setCancelListener {
                    rationaleHandled = true
                    finishRequest(getPermissionStrings().associateWith { false }, false)
                    dismiss()
                }
                // A dismissal that is not a button press reports DISMISSED; the flag is then
                // cleared for the next dialog.
                setDismissListener {
                    if (!rationaleHandled) {
                        finishRequest(getPermissionStrings().associateWith { false }, true)
                        dismiss()
                    }
                    rationaleHandled = false
                }
                show()
            }
        }

        private fun checkAndRequest() {
            // If the host was collected, nothing runs and the callback is never called.
            registrableItem.get()?.let {
                when {
                    areAllGranted(it.context3) -> completeAllGranted()
                    anyRationaleNeeded(it) -> showRationaleDialog(it.context3)
                    else -> {
                        // Track that we're requesting permissions
                        requestPending = true
                        launchRequest()
                    }
                }
            }
        }

        private fun launchRequest() {
            launcher?.launch(getPermissionStrings())
        }

        private fun wasFirstTimeRequest(preferences: FirstTimePreferences, permission: String): Boolean =
            preferences.getFirstTimeFlag(permission, true)

        private fun markRequested(preferences: FirstTimePreferences, permission: String) {
            preferences.setFirstTimeFlag(permission, false)
        }

        /**
         * The order of the cases sets precedence: dismissal beats everything, and an empty map
         * counts as all granted.
         */
        private fun finishRequest(grantResults: Map<String, Boolean>, isRationaleDismissed: Boolean) {
            val allGranted = grantResults.all { it.value }
            val result = when {
                isRationaleDismissed -> PermissionResult.DISMISSED
                allGranted -> PermissionResult.GRANTED
                requestPending -> PermissionResult.NEVER_ASK_AGAIN
                else -> PermissionResult.DECLINED
            }
            callback(result)
            // Clearing the callback makes any later result reach a no-op instead of the caller.
            reset()
        }

        private fun reset() {
            callback = {}
            requestPending = false
        }

        fun start(callback: (PermissionResult) -> Unit) {
            this.callback = callback
            checkAndRequest()
        }
    }
}

package app.permissions

import android.content.Context
import androidx.activity.result.ActivityResultLauncher

/**
 * Interface for components that can request permissions.
 */
interface PermissionHost {

    /**
     * The context for permission checks and dialogs.
     */
    val context3: Context

    /**
     * Register callback for permission results.
     */
    fun registerCallback(callback: (Map<String, Boolean>) -> Unit): ActivityResultLauncher<Array<String>>

    /**
     * Called only once a permission's first-use flag is cleared, or whenever first-use rationale
     * is off.
     */
    fun shouldShowRequestPermissionRationale2(permission: String): Boolean
}

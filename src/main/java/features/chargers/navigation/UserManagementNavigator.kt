/*
 * Responds to the end of a flow by starting an activity: confirming opens
 * InviteUserToChargersActivity and dismissing opens UserManagementActivity, in both cases through
 * the given Context.
 */
package features.chargers.navigation

import app.navigation.listeners.FlowCompletionListener
import android.content.Context
import android.content.Intent
import com.privorio.features.chargers_group_user_management.presentation.invite_user.InviteUserToChargersActivity
import com.privorio.features.chargers_group_user_management.presentation.user_management.UserManagementActivity

class UserManagementNavigator(
    private val context: Context
) : FlowCompletionListener {

    override fun onConfirm() {
        // The intent carries no flags, so the context has to be one that can start an activity
        // directly, such as an Activity.
        val intent = Intent(context, InviteUserToChargersActivity::class.java)
        context.startActivity(intent)
    }

    override fun onDismiss() {
        val intent = Intent(context, UserManagementActivity::class.java)
        context.startActivity(intent)
    }
}

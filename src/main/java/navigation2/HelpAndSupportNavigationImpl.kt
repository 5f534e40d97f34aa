package navigation2

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.privorio.issue_report.presentation.container.IssueReportContainerActivity
import com.privorio.user_config.support.help.presentation.HelpAndSupportActivity
import com.privorio.user_config.support.help.presentation.HelpAndSupportNavigatorRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.navigation.listeners.PopupFlowListener

/**
 * Implementation of [PopupFlowListener] for the Help & Support navigation flow.
 *
 * [Context] is required to launch activities (start the flows).
 * [CoroutineScope] is required to ask the router which flow to launch.
 */
 class HelpAndSupportNavigationImpl(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val helpAndSupportNavigatorRouter: HelpAndSupportNavigatorRouter,
) : PopupFlowListener {

    override fun launchFlow(
        result: ActivityResultLauncher<Intent>,
        hasPurchasedSubscription: Boolean
    ) {
        // The router check runs inside coroutineScope; if that scope is cancelled before it
        // finishes, neither flow starts.
        coroutineScope.launch {
            if (helpAndSupportNavigatorRouter.shouldNavigateToNewScreen()) {
                context.startActivity(Intent(context, HelpAndSupportActivity::class.java))
            } else {
                // Only this path goes through the launcher, so a result comes back only from the
                // issue report flow; the subscription flag is passed through unchanged.
                result.launch(IssueReportContainerActivity.createIntent(context = context, showInfoSentPopup = hasPurchasedSubscription))
            }
        }

    }

}

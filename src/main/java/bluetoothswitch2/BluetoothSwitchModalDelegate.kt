/*
 * Shows an action sheet asking the user to switch to a Bluetooth connection, and adds the
 * connectivity flow fragment to the activity on request. showModal records the prompt through the
 * handler and shows the sheet, unless the activity is finishing or a sheet tagged "ModalMolecule"
 * is already visible. The sheet's buttons call the handler's onConfirmed or onDismissed and then
 * dismiss the sheet. With BluetoothSwitchTrackingHandler, onConfirmed leads back to
 * showConnectivityFlow. The activity is held weakly, so each action does nothing once the activity
 * has been collected.
 */
package bluetoothswitch2

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentContainerView
import app.animation.AnimationIds
import app.di5.ResourceIds
import app.di5.ViewIds
import app.screen.AppScreen
import app.sheet.ActionSheetFragment
import app.sheet.SheetType
import app.sheet.model.ModalMoleculeModel
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowConfig
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowFragment
import java.lang.ref.WeakReference

class BluetoothSwitchModalDelegate(
    activity: AppCompatActivity,
    private val switchToBluetoothConnectionHandler: SwitchToBluetoothConnectionHandler
) : BluetoothSwitchHost {
    /**
     * A weak reference keeps the delegate from holding a destroyed activity in memory.
     */
    private val activityRef = WeakReference<AppCompatActivity>(activity)

    /**
     * The click lambdas capture the fragment built here, so each button dismisses its own sheet.
     */
    private fun buildModal(): ActionSheetFragment {
        val fragment = ActionSheetFragment()
        fragment.setModel(
            ModalMoleculeModel(
                SheetType.Default,
                ResourceIds.range_hard_wired,
                ResourceIds.range_hard_wired_switch_connection_title,
                ResourceIds.range_hard_wired_switch_connection_description,
                ResourceIds.action_continue,
                { onPositiveClick(this, fragment) },
                { onNegativeClick(this, fragment) }
            )
        )
        return fragment
    }

    /**
     * Creates the container view if it is missing and adds the flow fragment only when none with
     * its tag exists. Repeated confirmations therefore never stack a second flow.
     */
    private fun addConnectivityFragment() {
        activityRef.get()?.let { activity ->
            val target = activity.findViewById<ViewGroup>(android.R.id.content)!!
            // The connectivity flow needs a container in the activity content; add it only once
            if (target.findViewById<View>(ViewIds.connectivity_flow_container) == null) {
                val containerView = FragmentContainerView(activity)
                containerView.id = ViewIds.connectivity_flow_container
                target.addView(containerView)
            }
            // The fragment is also put on the back stack, so Back removes it with the exit
            // animation.
            if (activity.supportFragmentManager.findFragmentByTag("TAG_CONNECTIVITY_FLOW_FRAGMENT") == null) {
                activity.supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        AnimationIds.enter,
                        AnimationIds.exit,
                        AnimationIds.enter,
                        AnimationIds.exit
                    )
                    .add(
                        ViewIds.connectivity_flow_container,
                        ConnectivityFlowFragment.newInstance(
                            true,
                            AppScreen.BLE_SWITCH,
                            ConnectivityFlowConfig.ConnectionAction.SWITCH_CONNECTION
                        ),
                        "TAG_CONNECTIVITY_FLOW_FRAGMENT"
                    )
                    .addToBackStack("TAG_CONNECTIVITY_FLOW_FRAGMENT")
                    .commit()
            }
        }
    }

    override fun showModal() {
        activityRef.get()?.let { activity ->
            val modal =
                activity.supportFragmentManager.findFragmentByTag("ModalMolecule")
            // A second sheet is skipped only while one is visible. A sheet that is still in the
            // manager but hidden does not block a new one.
            if (!activity.isFinishing && (modal == null || !modal.isVisible)) {
                // The prompt is tracked only when a sheet is actually about to be shown.
                switchToBluetoothConnectionHandler.trackPrompt()
                buildModal().show(
                    activity.supportFragmentManager,
                    "ModalMolecule"
                )
            }
        }
    }


    override fun showConnectivityFlow() {
        addConnectivityFragment()
    }

    /**
     * These helpers take the delegate explicitly because they live outside the instance.
     */
    companion object {
        /**
         * Notifies the handler before dismissing, so the confirm path runs even though the sheet
         * closes.
         */
        private fun onPositiveClick(delegate: BluetoothSwitchModalDelegate, sheet: ActionSheetFragment) {
            delegate.switchToBluetoothConnectionHandler.onConfirmed()
            sheet.dismiss()
        }

        /**
         * Cancel path: reports the dismissal, then closes the sheet.
         */
        private fun onNegativeClick(delegate: BluetoothSwitchModalDelegate, sheet: ActionSheetFragment) {
            delegate.switchToBluetoothConnectionHandler.onDismissed()
            sheet.dismiss()
        }
    }
}

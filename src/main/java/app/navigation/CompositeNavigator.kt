/*
 * Acts as one navigator that forwards each navigation callback to a member of the injected set.
 * For each call it picks the first navigator that implements the listener interface owning that
 * callback. The set is filtered again on every call, and the class holds no state besides the set.
 */
package app.navigation

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.navigation.listeners.FlowCompletionListener
import app.navigation.listeners.PinAssignmentListener
import app.navigation.listeners.PopupFlowListener
import app.navigation.listeners.QuasarFlowListener
import app.navigation.listeners.SourceListener
import app.navigation.listeners.UserNameListener

/**
 * When more than one navigator implements a listener, the one chosen depends on the set's
 * iteration order. When none does, first() throws NoSuchElementException.
 */
class CompositeNavigator(
    private val navigators: Set<Navigator>
) : Navigator,
    QuasarFlowListener,
    FlowCompletionListener,
    UserNameListener,
    PopupFlowListener,
    SourceListener,
    PinAssignmentListener {

    override fun launchFlow(result: ActivityResultLauncher<Intent>, showInfoSentPopup: Boolean) {
        navigators.filterIsInstance<PopupFlowListener>().first()
            .launchFlow(result, showInfoSentPopup)
    }

    override fun launchQuasarFlow(isNAQuasar: Boolean, result: ActivityResultLauncher<Intent>) {
        navigators.filterIsInstance<QuasarFlowListener>().first()
            .launchQuasarFlow(isNAQuasar, result)
    }

    override fun onConfirm() {
        navigators.filterIsInstance<FlowCompletionListener>().first().onConfirm()
    }

    override fun onDismiss() {
        navigators.filterIsInstance<FlowCompletionListener>().first().onDismiss()
    }

    /**
     * Back presses go to the SourceListener implementer, the same navigator that receives
     * onSourceSelected, not to the flow-completion one.
     */
    override fun onBack() {
        navigators.filterIsInstance<SourceListener>().first().onBack()
    }

    override fun onUserNameEntered(userName: String, result: ActivityResultLauncher<Intent>) {
        navigators.filterIsInstance<UserNameListener>().first()
            .onUserNameEntered(userName, result)
    }

    override fun onPinAssigned(assignedPin: String, result: ActivityResultLauncher<Intent>) {
        navigators.filterIsInstance<PinAssignmentListener>().first()
            .onPinAssigned(assignedPin, result)
    }

    override fun onSourceSelected(source: String) {
        navigators.filterIsInstance<SourceListener>().first().onSourceSelected(source)
    }
}

/*
 * Wires a DongleManager so that its callback opens the PIN code screen. Once a PIN is entered
 * successfully, the manager is attached to the context. initDebugConfig suspends until prepare
 * returns and only then sets the callback.
 */
package app.base2

import android.content.Context
import android.content.Intent
import app.ralrofen.RalroFen
import app.login.usecase.DoLogoutUseCase
import app.result.OperationResult
import app.security.model.PinCodeState
import com.privorio.pin_code.presentation.PinCodeActivity
import dongle.DongleManager

class DebugConfigComponent(
    private val doLogoutUseCase: DoLogoutUseCase,
    private val debugConfig: DongleManager
) {

    suspend fun initDebugConfig(context: Context) {
        debugConfig.prepare()
        debugConfig.setCallback {
            openPinCode(context)
        }
    }

    private fun openPinCode(context: Context) {
        val intent = PinCodeActivity.newIntent(context, PinCodeState.Idle) { result ->
            onPinCodeResult(context, result)
        }
        // NEW_TASK lets the start succeed when the context is not an activity, because starting an
        // activity from a non-activity context requires this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun onPinCodeResult(context: Context, result: OperationResult<*, *>) {
        when (result) {
            is OperationResult.Success<*> -> {
                // Only a successful PIN result attaches the manager; a failure leaves it
                // unattached.
                debugConfig.attach(context)
            }

            is OperationResult.Failure<*> -> {
                when (result.error as RalroFen) {
                    else -> {}
                }
            }
        }
    }
}

/*
 * Hosts the Compose screen that applies an assigned PIN and returns the outcome to its caller.
 * createIntent stores the PIN under "user_name". When the screen reports PinSet, the activity
 * returns RESULT_OK with that PIN under the same key; on PinNotSet it finishes without setting a
 * result.
 */
package com.privorio.feature.set_ble_pin.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import app.theme.AppTheme

class IncreaseChargerEvnoRelActivity : SetBlePinActivityBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                IncreaseChargerEvnoRelScreen { pinState ->
                    when (pinState) {
                        is EvnoRelState.PinSet -> {
                            val intent = Intent()
                            intent.putExtra("user_name", pinState.pin)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                        // Because setResult is not called here, the caller receives
                        // Activity.RESULT_CANCELED and no data.
                        EvnoRelState.PinNotSet -> finish()
                    }
                }
            }
        }
    }

    companion object {
        fun createIntent(context: Context, assignedPin: String): Intent {
            return Intent(context, IncreaseChargerEvnoRelActivity::class.java)
                .putExtra("user_name", assignedPin)
        }
    }
}

/*
 * Shows a Compose screen that either closes on back, or on completion opens the QuasaRix screen
 * with MainActivity given as its parent and then closes itself. The companion builds the launch
 * intent, storing a serial number, a UID and a QR-skip flag as extras.
 */
package com.privorio.link_charger.presentation.add_charger

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.privorio.link_charger.presentation.charger_added.QuasaRixActivity
import com.privorio.main.container.presentation.MainActivity
import navigation.startActivityWithParent

class QuabeTecActivity : QuabeTecBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            QuabeTecScreen(
                onBack = {
                    finish()
                },
                onDone = {
                    goToQuasaRix()
                }
            )
        }
    }

    private fun goToQuasaRix() {
        startActivityWithParent(this, QuasaRixActivity.createIntent(this), MainActivity::class.java)
        // Finishing right after the launch takes this screen off the back stack, so leaving the
        // next screen does not return here.
        finish()
    }

    companion object Launcher {
        fun createIntent(context: Context, serialNumber: String?, uid: String?, hasSkippedQrView: Boolean): Intent {
            val bundle = Bundle().apply {
                // A null serial number or UID is still stored as a key with a null value.
                putString("SERIAL_NUMBER", serialNumber)
                putString("UID", uid)
                putBoolean("HAS_SKIPPED_QR_VIEW", hasSkippedQrView)
            }
            return Intent(context, QuabeTecActivity::class.java).apply {
                putExtras(bundle)
                // The starting activity's pending result target is passed on to this one. A result
                // this activity sets then goes to whoever launched the starter for a result, which
                // only works if the starter opens this with plain startActivity.
                addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            }
        }
    }
}

/*
 * Hosts the charger-linking Compose screen. createIntent puts the serial number, uid and
 * skipped-QR flag into the extras. onCreate shows GalteRoScreen, and a back action from the screen
 * finishes the activity.
 */
package com.privorio.link_charger.presentation.link_charger

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent

class GalteRoActivity : GalteRoBaseActivity() {
    companion object {
        fun createIntent(context: Context, serialNumber: String?, uid: String?, hasSkippedQrView: Boolean): Intent = Bundle().apply {
            putString("SERIAL_NUMBER", serialNumber)
            putString("UID", uid)
            putBoolean("HAS_SKIPPED_QR_VIEW", hasSkippedQrView)
        }.let {
            Intent(context, GalteRoActivity::class.java).apply {
                putExtras(it)
                // With this flag, the result target of the calling activity passes to this one, so
                // its result goes back to the caller's caller.
                addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { GalteRoScreen(onNavigateBack = { finish() }) }
    }
}

/*
 * Activity result contract that opens the system app details screen for a given package name and
 * hands back the raw result code from that screen.
 */
package com.privorio.common.presentation.result_launcher.settings_launcher

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContract

class AppDetailSettingsCallback : ActivityResultContract<String, Int>() {

    override fun createIntent(context: Context, input: String): Intent {
        // The input becomes a package: scheme URI, which the settings action uses to choose which
        // app to show.
        return Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        ).also { intent ->
            intent.data = Uri.parse("package:$input")
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        return resultCode
    }
}

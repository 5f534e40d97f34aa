/*
 * Activity result contract that uses its input string directly as the intent action and returns
 * the launched screen's result code unchanged.
 */
package com.privorio.common.presentation.result_launcher.settings_launcher

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class SettingsResultCallback() : ActivityResultContract<String, Int>() {

    override fun createIntent(context: Context, input: String): Intent {
        return Intent(input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        return resultCode
    }
}

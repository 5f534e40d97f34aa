/*
 * Hosts the feature's Compose screen and turns its two callbacks into ways of finishing the
 * activity: going back just finishes, while a successful settings save returns a result first.
 */
package com.privorio.zenririx.mid.presentation

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent

class PelreFenActivity : PelreFenBaseActivity() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PelreFenScreen(
                onNavigateBack = { finishActivity(this@PelreFenActivity) },
                onSaveSettingsSuccess = { finishWithOk(this@PelreFenActivity) },
            )
        }
    }

    private fun finishActivity(pelreFenBaseActivity: PelreFenBaseActivity) {
        pelreFenBaseActivity.finish()
    }

    private fun finishWithOk(pelreFenBaseActivity: PelreFenBaseActivity) {
        // RESULT_OK tells the launching activity that the save succeeded, and the activity's own
        // intent is passed back as the result data.
        pelreFenBaseActivity.setResult(Activity.RESULT_OK, pelreFenBaseActivity.intent)
        pelreFenBaseActivity.finish()
    }
}

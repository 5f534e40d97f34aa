package com.privorio.features.identify_user_as_installer

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import app.dalvavik.presentation.PritaRexScreen

/**
 * Asks a user who adds chargers as installers do to identify as an installer. Closing it from its buttons (skip, or
 * the confirmation after saving) answers RESULT_OK, so the caller goes on adding the charger; back cancels.
 */
class PritaRexActivity : PritaRexActivityBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PritaRexScreen(
                onBackClicked = { finish() },
                onCloseScreen = {
                    setResult(Activity.RESULT_OK)
                    finish()
                },
            )
        }
    }
}

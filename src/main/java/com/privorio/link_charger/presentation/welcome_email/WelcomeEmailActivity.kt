/*
 * Shows the Compose welcome email screen as this activity's content and closes the activity when
 * the screen asks to.
 */
package com.privorio.link_charger.presentation.welcome_email

import android.os.Bundle
import androidx.activity.compose.setContent

class WelcomeEmailActivity : WelcomeEmailBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The close callback ends this activity through finish.
            WelcomeEmailScreen(
                onCloseScreen = {
                    finish()
                },
            )
        }
    }
}

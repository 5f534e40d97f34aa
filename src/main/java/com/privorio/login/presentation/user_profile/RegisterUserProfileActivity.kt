/*
 * Hosts the Compose account-type selection screen and closes the activity when the screen reports
 * a back click. createIntent builds the intent that starts it.
 */
package com.privorio.login.presentation.user_profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.privorio.login.presentation.SignUpUserData

class RegisterUserProfileActivity : RegisterUserProfileBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            RegisterUserProfileScreen(
                onBackClicked = { finish() }
            )
        }
    }

    companion object {
        /**
         * Puts the sign-up data into the intent extras as a bundle so it travels with the launch.
         */
        fun createIntent(context: Context, signUpUserData: SignUpUserData): Intent {
            return Intent(context, RegisterUserProfileActivity::class.java)
                .putExtras(signUpUserData.toBundle())
        }
    }
}

/*
 * Hosts the user profile Compose screen and finishes this activity whenever the screen invokes its
 * back-navigation callback.
 */
package com.privorio.user_config.user_profile.presentation

import android.os.Bundle
import androidx.activity.compose.setContent

class UserProfileActivity : UserProfileActivityHiltBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            UserProfileScreen(onNavigateBack = { finish() })
        }
    }
}

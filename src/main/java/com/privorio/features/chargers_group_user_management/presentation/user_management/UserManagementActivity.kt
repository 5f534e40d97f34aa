package com.privorio.features.chargers_group_user_management.presentation.user_management

import android.os.Bundle
import androidx.activity.compose.setContent
import usersList.UserManagementUsersListScreen

/**
 * The charger group's users (the home menu's manage-users row): the users list, from which a user's access is opened
 * and edited or removed, and other users are invited.
 */
class UserManagementActivity : UserManagementActivityBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The list's back finishes this activity.
            UserManagementUsersListScreen(closeScreen = { finish() })
        }
    }
}

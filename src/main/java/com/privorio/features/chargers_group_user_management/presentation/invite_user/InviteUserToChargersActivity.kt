/*
 * Hosts the invite-user Compose screen, set up after the base activity's onCreate has run, and
 * finishes the activity whenever that screen reports a back click.
 */
package com.privorio.features.chargers_group_user_management.presentation.invite_user

import android.os.Bundle
import androidx.activity.compose.setContent

class InviteUserToChargersActivity : InviteUserActivityBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            InviteUserToChargersScreen(
                onBackClick = {
                    finish()
                }
            )
        }
    }
}

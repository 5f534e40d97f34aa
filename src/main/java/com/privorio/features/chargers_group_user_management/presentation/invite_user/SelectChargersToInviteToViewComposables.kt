/*
 * Provides one composable lambda with a LazyItemScope receiver that passes that receiver to
 * SelectChargersToInviteToViewLambda1.Content.
 */
package com.privorio.features.chargers_group_user_management.presentation.invite_user

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object SelectChargersToInviteToViewComposables {
    val lambda1: @Composable (LazyItemScope.() -> Unit) = {
        SelectChargersToInviteToViewLambda1.Content(
            this
        )
    }
}

/*
 * Exposes two composable lambdas with a LazyItemScope receiver, and each one passes that receiver
 * to a recap Content function.
 */
package com.privorio.features.chargers_group_user_management.presentation.invite_user

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object RecapViewComposables {
    val lambda1: @Composable (LazyItemScope.() -> Unit) = { RecapViewLambda1.Content(this) }
    val lambda2: @Composable (LazyItemScope.() -> Unit) = { RecapViewLambda2.Content(this) }
}

package com.privorio.features.chargers_group_user_management.presentation.invite_user

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Empty space of the given height, across the whole row.
 */
@Composable
fun HorizontalSpacing(height: Dp) {
    Spacer(modifier = Modifier.height(height))
}

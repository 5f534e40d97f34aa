/*
 * Renders one lazy-list item that holds the selected-chargers section header, inset horizontally
 * by the standard item spacing.
 */
package com.privorio.features.chargers_group_user_management.presentation.invite_user

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.resources.ResourceIds
import app.theme.Dimens

object RecapViewLambda2 {
    @Composable
    fun Content(@Suppress("UNUSED_PARAMETER") item: LazyItemScope) {
        // The Column wraps a single child with the default top arrangement and start alignment, so
        // it only groups the header.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SectionHeader(
                stringRes = ResourceIds.selected_chargers_label,
                modifier = Modifier.testTag("rcvSelectedChargers").padding(horizontal = Dimens.itemSpacing())
            )
        }
    }
}

/*
 * Renders one lazy-list item. It places an item-spacing gap, then a description label showing the
 * selected-chargers string inset horizontally by item spacing, then a section-spacing gap.
 */
package com.privorio.features.chargers_group_user_management.presentation.invite_user

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import chargers.groupusers.view.ScreenDescriptionLabelView
import app.resources.ResourceIds
import app.theme.Dimens

object SelectChargersToInviteToViewLambda1 {
    @Composable
    fun Content(@Suppress("UNUSED_PARAMETER") item: LazyItemScope) {
        Spacer(modifier = Modifier.height(Dimens.itemSpacing()))

        ScreenDescriptionLabelView(
            text = stringResource(ResourceIds.selected_chargers_label),
            modifier = Modifier.padding(horizontal = Dimens.itemSpacing())
        )

        Spacer(modifier = Modifier.height(Dimens.sectionSpacing()))
    }
}

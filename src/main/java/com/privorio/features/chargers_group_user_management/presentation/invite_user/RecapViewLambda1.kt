/*
 * Renders one lazy-list item. It places a gap of the standard item spacing, then the email-sent
 * label in LabelStyleO with primary text colour, inset horizontally by the same spacing.
 */
package com.privorio.features.chargers_group_user_management.presentation.invite_user

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.uikit.label.LabelAtom as LabelAtom2
import app.uikit.label.LabelStyle
import app.resources.ResourceIds
import app.theme.Dimens
import app.theme.StateColor

object RecapViewLambda1 {
    @Composable
    fun Content(@Suppress("UNUSED_PARAMETER") item: LazyItemScope) {
        Spacer(modifier = Modifier.height(Dimens.itemSpacing()))
        val textModifier = Modifier.padding(horizontal = Dimens.itemSpacing())
        LabelAtom2(text = stringResource(ResourceIds.email_sent_label), style = LabelStyle.LabelStyleO, modifier = textModifier, color = StateColor.TextPrimary)
    }
}

/*
 * Holds a shared composable lambda for a lazy list item that shows the edit-chargers description
 * label.
 */
package app.userdetails

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources.ResourceIds
import app.theme.Dimens
import chargers.groupusers.view.ScreenDescriptionLabelView

object ChargersUserDetailSingletons {

    /**
     * As a val in an object, one lambda instance is reused by every caller; padding is added
     * horizontally and at the bottom, none on top.
     */
    val editChargersDescriptionContent: @Composable LazyItemScope.() -> Unit = {
        ScreenDescriptionLabelView(
            stringResource(ResourceIds.editChargersDescription),
            modifier = Modifier
                .padding(horizontal = Dimens.screenPadding())
                .padding(bottom = Dimens.screenPadding())
        )
    }
}

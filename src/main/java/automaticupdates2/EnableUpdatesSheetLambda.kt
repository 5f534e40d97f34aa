/*
 * Lays out three explanation points in a Column in a fixed order, each pairing a localized string
 * with its matching icon through showExplanationPoint.
 */
package automaticupdates2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.di5.ResourceIds
import app.icons.DrawableRes
import app.theme.Dimens

internal class EnableUpdatesSheetLambda {
    companion object {
        @Composable
        fun renderContent() {
            Column(
                modifier = Modifier
            ) {
                showExplanationPoint(stringResource(ResourceIds.enableUpdatesPointOne), DrawableRes.enableUpdatesPointOneIcon)
                // Top padding on an otherwise empty Spacer acts as a vertical gap, and spacers sit
                // only between points, so no gap follows the last one.
                Spacer(modifier = Modifier.padding(top = Dimens.pointSpacing()))
                showExplanationPoint(stringResource(ResourceIds.enableUpdatesPointTwo), DrawableRes.enableUpdatesPointTwoIcon)
                Spacer(modifier = Modifier.padding(top = Dimens.pointSpacing()))
                showExplanationPoint(stringResource(ResourceIds.enableUpdatesPointThree), DrawableRes.enableUpdatesPointThreeIcon)
            }
        }
    }
}

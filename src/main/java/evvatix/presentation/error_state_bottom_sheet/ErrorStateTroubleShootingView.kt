/*
 * Builds the shared frame for error troubleshooting sheets: a scaffold filling 95% of the
 * available height, a top bar with a close icon and empty title, and a scrolling column holding a
 * troubleshooting title, an optional warranty disclaimer and then the caller's content. The
 * showDivider flag controls both the disclaimer and the content's side padding.
 */
package evvatix.presentation.error_state_bottom_sheet

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.di5.ResourceIds
import app.theme.Dimens
import app.theme.StateColor
import app.topbar2.BackIconType
import app.topbar2.TopBarModel
import app.topbar2.topBarMolecule
import app.uikit.label.LabelStyle
import app.uikit.label.LabelAtom as labelAtom

@Composable
fun ErrorStateTroubleShootingView(
    showDivider: Boolean,
    onBackClicked: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Remembered so the scroll position survives recomposition; the same instance goes to the top
    // bar and to the column's verticalScroll, so both track one position.
    val scrollState = rememberScrollState()
    // Recomputed only when showDivider changes: spacingMedium side padding when the disclaimer
    // shows, screenPadding otherwise.
    val topDividerSize = remember(showDivider) {
        if (showDivider) Dimens.spacingMedium else Dimens.screenPadding
    }
    val topBarData = TopBarModel(
        title = "",
        backType = BackIconType.Close,
        onBackClick = onBackClicked,
    )

    // System back calls the same callback as the close icon.
    BackHandler(onBack = onBackClicked)

    // The column applies the scaffold's inner padding first so it starts below the top bar;
    // background comes after padding, so padded areas stay unpainted.
    Scaffold(
        modifier = modifier.fillMaxHeight(0.95f),
        topBar = { topBarMolecule(topBarData, scrollState = scrollState) },
        content = {
            Column(
                modifier = Modifier
                    .padding(it)
                    .padding(bottom = Dimens.spacingMedium)
                    .background(color = StateColor.SurfacePrimary.color)
                    .verticalScroll(scrollState)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.height(Dimens.spacingSmall))
                labelAtom(
                    text = stringResource(ResourceIds.troubleshootingTitle),
                    style = LabelStyle.Title,
                    modifier = Modifier.padding(horizontal = Dimens.screenPadding)
                )
                Spacer(modifier = Modifier.height(Dimens.spacingMedium))
                // With false, the caller content follows the title's spacer directly, with no
                // disclaimer.
                if (showDivider) {
                    WarrantyDisclaimerView(modifier = Modifier.padding(horizontal = Dimens.spacingSmall))
                    Spacer(modifier = Modifier.height(Dimens.spacingMedium))
                }
                Column(
                    modifier = Modifier
                        .padding(horizontal = topDividerSize),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Caller content stacks from the top, centred horizontally, inside the
                    // topDividerSize padding.
                    content()
                }
            }
        },
    )
}

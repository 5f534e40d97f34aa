/*
 * Renders the rate-exceeded information banner and reports its visibility and taps to a view model
 * for analytics.
 */
package app.ble.pinbanner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import zalraria.actionbanner.ActionBannerModel
import zalraria.actionbanner.ZalraRiaActionBannerView
import drawables.DrawableRes
import app.di5.ResourceIds

@Composable
fun EvnoRelBannerView(
    isVisible: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: EvnoRelBannerViewModel = hiltViewModel()
) {
    // Runs on every recomposition; the view model tracks a load only when visibility flips from
    // hidden to shown.
    viewModel.handleAction(EvnoRelBannerAction.OnViewCalled(isVisible))
    // Remembered so the lambda is rebuilt only when the view model or callback changes; the tap is
    // tracked before the caller's handler runs.
    val onBannerClickAction = remember(viewModel, onClick) {
        {
            viewModel.handleAction(EvnoRelBannerAction.OnBannerTap)
            onClick()
        }
    }
    ZalraRiaActionBannerView(
        model = ActionBannerModel(
            isVisible = isVisible,
            title = ResourceIds.btAppRateExceededMsg,
            null,
            drawable = ActionBannerModel.Drawable.Icon(
                resource = DrawableRes.ic_information
            )
        ),
        onClick = onBannerClickAction,
        modifier = modifier
    )
}

/*
 * Shows a tappable card that summarises the maximum charging current setting. The view model's
 * collected state drives the card, and a tap sends a Close action; navigation happens only when a
 * Closed event arrives. While the state is Loading nothing is drawn. Once it is Ready, a level
 * icon, the amperage, a title and a settings icon sit in one horizontal chain, and all of them
 * switch to a disabled colour when the setting is disabled.
 */
package app.maxcurrent

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.navigation2.Route
import app.theme.Dimens
import app.theme.StateColor
import app.uikit.compose.contentSizeAnimationSpec
import app.util.consumeViewEvents
import app.icon.IconAtom
import app.uikit.label.LabelAtom as LabelAtom2
import app.uikit.label.LabelStyle
import app.uikit.compose.createHorizontalChainWithRtlSupport
import app.ui.container.CardContainerAtom

@Composable
internal fun MaxChargingCurrentView(
    navController: NavController,
    modifier: Modifier = Modifier,
    viewModel: MaxCurrentViewModel = hiltViewModel()
) {

    // Collection pauses while the lifecycle is below started, so the card reflects state only
    // while it is visible.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    // The route change is made here in response to the Closed event rather than directly in the
    // click handler.
    consumeViewEvents(viewModel = viewModel) {
        when (it) {
            Event.Closed -> {
                navController.navigate(Route.MaxCurrent.route)
            }

        }
    }
    // The caller's modifier is applied to the card, not to this Box, so the Box only animates the
    // size change from the empty Loading state to the Ready content.
    Box(modifier = Modifier.animateContentSize(animationSpec = contentSizeAnimationSpec())) {
        // Binding to a local val allows the smart cast to Ready, which the delegated property does
        // not allow.
        when (val state = viewState) {
            // Nothing is drawn, so the Box has zero size until Ready arrives.
            ViewState.Loading -> {}
            is ViewState.Ready -> MaxChargingCurrentContent(
                enabled = state.enabled,
                maxCurrent = state.maxCurrent,
                maxAvailableCurrent = state.maxAvailableCurrent,
                modifier = modifier
            ) {
                viewModel.handleAction(action = Action.Close)
            }

        }
    }
}

@Composable
private fun MaxChargingCurrentContent(
    enabled: Boolean,
    maxCurrent: Int,
    maxAvailableCurrent: Int,
    modifier: Modifier = Modifier,
    onSettingsClick: () -> Unit,
) {
    // Passing enabled also makes the card ignore taps when the setting is disabled.
    CardContainerAtom(
        modifier = modifier,
        onClick = onSettingsClick,
        enabled = enabled
    ) {

        val containerModifier = Modifier
            .fillMaxWidth()
            .padding(Dimens.spacingMedium)
            .testTag(tag = "containerMaxCurrent")
        val drawable = computeCurrentLevel(
            maxCurrent = maxCurrent,
            maxAvailableCurrent = maxAvailableCurrent
        )
        // This single colour is shared by both the level icon and the settings icon.
        val startColor = provideColorOnStatus(
            enabled,
            StateColor.FillPrimary
        )

        ConstraintLayout(
            modifier = containerModifier,
        ) {
            val (levelIcon, valueLabel, titleLabel, settingsIcon) = createRefs()
            IconAtom(
                iconRes = drawable,
                color = startColor,
                modifier = Modifier.constrainAs(levelIcon) {
                    linkTo(top = valueLabel.top, bottom = valueLabel.bottom)
                    // With bias 0 the icon sits at the start of its space, centred vertically on
                    // the value label.
                    linkTo(start = parent.start, end = valueLabel.start, bias = 0f)
                }
            )
            // For maxCurrent 16 this gives 16, then the unit string, then a space and a separator
            // character.
            val labelValue = "$maxCurrent${stringResource(R.string.lbl_amperes_unit)} \u2E31"
            LabelAtom2(
                text = labelValue,
                style = LabelStyle.Heading,
                color = provideColorOnStatus(
                    enabled,
                    StateColor.TextPrimary
                ),
                modifier = Modifier
                    .padding(start = Dimens.spacingSmall)
                    .testTag(tag = "lblMaxCurrentValue")
                    .constrainAs(valueLabel) {
                        // Bias 0 pins the value label to the top of the container; the other views
                        // align to it.
                        linkTo(top = parent.top, bottom = parent.bottom, bias = 0f)
                        linkTo(start = levelIcon.end, end = titleLabel.start)
                    }
            )
            LabelAtom2(
                text = stringResource(R.string.lbl_max_current),
                style = LabelStyle.Body,
                color = provideColorOnStatus(
                    enabled,
                    StateColor.TextPrimaryMuted
                ),
                modifier = Modifier
                    .padding(start = Dimens.spacingLarge)
                    .constrainAs(titleLabel) {
                        linkTo(top = valueLabel.top, bottom = valueLabel.bottom)
                        linkTo(start = valueLabel.end, end = settingsIcon.start)
                        // The title takes whatever width is left between the value and the
                        // settings icon, so long text shrinks it instead of pushing the icon out.
                        width = Dimension.fillToConstraints
                    }
            )
            IconAtom(
                iconRes = R.drawable.ic_settings,
                color = startColor,
                modifier = Modifier
                    .padding(start = Dimens.spacingMedium)
                    .testTag(tag = "btnMaxCurrentSettings")
                    .constrainAs(settingsIcon) {
                        linkTo(top = valueLabel.top, bottom = valueLabel.bottom)
                        // Bias 1 keeps the settings icon at the end edge.
                        linkTo(start = titleLabel.end, end = parent.end, bias = 1f)
                    }
            )
            // SpreadInside puts the first and last views at the edges and spreads the middle two
            // between them.
            createHorizontalChainWithRtlSupport(
                levelIcon,
                valueLabel,
                titleLabel,
                settingsIcon,
                chainStyle = ChainStyle.SpreadInside
            )
        }
    }
}

@Composable
private fun provideColorOnStatus(
    enabled: Boolean,
    color: StateColor
): StateColor {
    return if (enabled) {
        color
    } else {
        // When disabled, every caller gets this same colour whatever colour it asked for.
        StateColor.TextLinkDisabled
    }
}

// Picks the level icon for the share of the available current in use.
@DrawableRes
private fun computeCurrentLevel(
    maxCurrent: Int,
    maxAvailableCurrent: Int
): Int {
    // For example, 16 of 32 gives 0.5, which selects level 2, and 24 of 32 gives 0.75, which
    // selects level 3. A zero available current makes the ratio infinite or NaN, which fails every
    // range and falls through to level 4, as does a negative ratio.
    val percent = maxCurrent.toFloat() / maxAvailableCurrent.toFloat()
    return when {
        // The closed range includes both 0 and exactly 0.25.
        percent in 0.0f..0.25f -> R.drawable.ic_current_level_1
        percent > 0.25f && percent <= 0.50f -> R.drawable.ic_current_level_2
        percent > 0.50f && percent <= 0.75f -> R.drawable.ic_current_level_3
        else -> R.drawable.ic_current_level_4
    }
}

/*
 * Builds a Material 3 slider whose current value is shown above the track, either as a tappable
 * centred pill or after a label. SliderAtom keeps the value as float state and passes it to
 * ToolTip on each recomposition, so the shown text follows the drag. When the drag ends, the value
 * is truncated, written back and handed to onCallback. One remembered interaction source feeds
 * both the Slider and the drag-state collector, and the thumb lambda reads that drag state to
 * choose how CustomThumb draws the thumb.
 */
package app.ui.model2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.Dimens
import app.theme.StateColor
import app.uikit.label.LabelAtom as LabelAtom2
import app.uikit.label.LabelStyle
import app.util5.empty
import app.ui.model2.Alignment as ConnectivityScreen

/**
 * Widens the integer bounds to the float range Slider expects: 0 and 100 give 0f..100f.
 */
private fun createValueRange(
    minValue: Int,
    maxValue: Int,
): ClosedFloatingPointRange<Float> = minValue.toFloat()..maxValue.toFloat()

/**
 * The value text is format applied to the float cut to an Int, so 42.9 mid-drag shows as
 * format(42). onSelect is wired only in the CENTER branch, and the START branch has no click
 * handler.
 */
@Composable
private fun ToolTip(
    label: String,
    labelAlignment: ConnectivityScreen,
    currentValue: Float,
    format: (Int) -> String,
    onSelect: () -> Unit,
) {
    when (labelAlignment) {
        ConnectivityScreen.CENTER -> {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
            ) {
                // The first padding lies outside the pill background and the second inside it.
                // RoundedCornerShape(50) rounds each corner by half the height, which gives a pill
                // shape.
                LabelAtom2(
                    text = format(currentValue.toInt()),
                    style = LabelStyle.SliderValue,
                    modifier = Modifier
                        .defaultMinSize(minWidth = Dimens.tooltipMinWidth)
                        .align(Alignment.CenterHorizontally)
                        .padding(top = Dimens.spacingS, bottom = Dimens.spacingS)
                        .background(StateColor.FillTooltip.color, RoundedCornerShape(50))
                        .padding(horizontal = Dimens.spacingS, vertical = Dimens.spacingXs)
                        .clickable { onSelect() }
                        .testTag("lblSliderValue"),
                    textAlign = TextAlign.Center,
                )
            }
        }
        ConnectivityScreen.START -> {
            Row {
                // Start and top padding come from getSliderPadding, which is half the thumb width.
                // The value text beside it reuses the same top padding, so both texts start at the
                // same height.
                LabelAtom2(
                    text = label,
                    style = LabelStyle.SliderLabel,
                    modifier = Modifier.padding(
                        start = getSliderPadding().dp,
                        top = getSliderPadding().dp,
                        end = Dimens.spacingM,
                        bottom = Dimens.spacingXs,
                    ),
                    textAlign = TextAlign.Center,
                )
                LabelAtom2(
                    text = format(currentValue.toInt()),
                    style = LabelStyle.SliderHint,
                    modifier = Modifier
                        .padding(top = getSliderPadding().dp)
                        .testTag("lblSliderHintValue"),
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Only the track colours are set here, because CustomThumb draws the thumb with its own colours.
 */
@Composable
private fun sliderColors(): SliderColors =
    SliderDefaults.colors(
        activeTrackColor = StateColor.FillActionPrimary.color,
        inactiveTrackColor = StateColor.FillSecondary.color,
        disabledActiveTrackColor = StateColor.FillDisabled.color,
        disabledInactiveTrackColor = StateColor.FillSecondary.color,
    )

/**
 * Integer half of the thumb width in dp, truncated: a 21.dp thumb gives 10. Callers convert it
 * back with .dp.
 */
@Composable
private fun getSliderPadding(): Int = Dimens.thumbWidth.value.toInt() / 2

/**
 * Draws the thumb as an outer circle of [bgColor] with a centred inner circle of
 * [ourInnerColor] whose diameter is the outer size minus [ourThumbSizeHeight].
 */
@Composable
private fun CustomThumb(
    ourThumbSizeWidth: Int,
    ourThumbSizeHeight: Int,
    ourInnerColor: Color,
    bgColor: Color,
) {
    // Both circles are centred in a square of the outer size, and the second is drawn over the
    // first. The ring is therefore half of ourThumbSizeHeight wide on each side: a width of 24 and
    // a height of 8 give a 16-dp inner disc inside a 4-dp ring.
    Box(modifier = Modifier.size(ourThumbSizeWidth.dp)) {
        Spacer(
            modifier = Modifier
                .size(ourThumbSizeWidth.dp)
                .background(bgColor, CircleShape)
                .align(Alignment.Center),
        )
        Spacer(
            modifier = Modifier
                .size((ourThumbSizeWidth - ourThumbSizeHeight).dp)
                .background(ourInnerColor, CircleShape)
                .align(Alignment.Center),
        )
    }
}

@Composable
private fun DefaultThumb(isDragged: Boolean) {
    // While dragged, the inner circle switches to the inverse fill, and its size uses thumbSmall
    // instead of thumbLarge, which changes the ring thickness.
    val innerColor =
        if (isDragged) StateColor.FillInverse.color else StateColor.FillActionPrimary.color
    CustomThumb(
        Dimens.thumbWidth.value.toInt(),
        if (isDragged) Dimens.thumbSmall.value.toInt() else Dimens.thumbLarge.value.toInt(),
        innerColor,
        bgColor = StateColor.FillActionPrimary.color,
    )
}

@Composable
private fun DisabledThumb() {
    // Passing 0 makes the inner circle as large as the outer one. Both share the disabled fill, so
    // the thumb is drawn as a solid disc.
    CustomThumb(
        Dimens.thumbWidth.value.toInt(),
        0,
        StateColor.FillDisabled.color,
        StateColor.FillDisabled.color
    )
}

/**
 * Slider with its current value shown above it.
 *
 * @param minValue Lower bound of the slider range
 * @param maxValue Upper bound of the slider range
 * @param initialValue Value the slider starts with
 * @param modifier Modifier for the whole component
 * @param label Text shown before the value when [labelAlignment] is START
 * @param enabledState Whether the slider is enabled
 * @param labelAlignment How the value is shown above the slider
 * @param format Function to format the current value for display
 * @param onCallback Receives the value, cut to a whole number, when the user stops sliding
 * @param onTextClicked Invoked when the centred value is tapped
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SliderAtom(
    minValue: Int,
    maxValue: Int,
    initialValue: Int,
    modifier: Modifier = Modifier,
    label: String = String.empty(),
    enabledState: EnabledState = EnabledState.ENABLED,
    labelAlignment: ConnectivityScreen = ConnectivityScreen.CENTER,
    format: (Int) -> String = { it.toString() },
    onCallback: (Int) -> Unit = {},
    onTextClicked: () -> Unit,
) {
    // remember has no key, so the state takes initialValue only on first composition. Later
    // changes to initialValue do not move the slider.
    var sliderValue by remember {
        mutableFloatStateOf(initialValue.toFloat())
    }
    // The same remembered source is passed to Slider and observed below, so isDragged tracks drags
    // on this slider. Creating a new source on each recomposition would lose that link.
    val interactionSource = remember { MutableInteractionSource() }
    val isDragged by interactionSource.collectIsDraggedAsState()
    Column(modifier = modifier.fillMaxWidth()) {
        // ✅ Label
        ToolTip(
            label = label,
            labelAlignment = labelAlignment,
            currentValue = sliderValue,
            format = format,
            onSelect = onTextClicked
        )
        // No steps are given, so onValueChange delivers continuous floats within the range.
        // Writing them to sliderValue recomposes ToolTip with the new value.
        Slider(
            value = sliderValue,
            onValueChange = { sliderValue = it },
            modifier = Modifier
                .padding(horizontal = (Dimens.sliderPadding.value).dp)
                .fillMaxWidth()
                .testTag("slider"),
            enabled = enabledState == EnabledState.ENABLED,
            valueRange = createValueRange(minValue, maxValue),
            onValueChangeFinished = {
                // Snap to a whole number before reporting it
                val value = sliderValue.toInt()
                sliderValue = value.toFloat()
                onCallback(value)
            },
            colors = sliderColors(),
            interactionSource = interactionSource,
            thumb = {
                when (enabledState) {
                    // Only ENABLED gets the drag-aware thumb. Every other EnabledState value, for
                    // which enabled is false above, shows the disabled disc.
                    EnabledState.ENABLED -> DefaultThumb(isDragged)
                    else -> DisabledThumb()
                }
            }
        )
    }
}

/*
 * Draws a slider with a value tooltip and a row below it showing the ends of its range.
 * SliderMolecule passes the model's bounds, selected value and hint to SliderAtom, and gives it a
 * formatter that builds the tooltip text from the value and unit. It forwards value changes and
 * text taps to the caller. The selected value is owned by the caller and passed in as the initial
 * value. RangeValues then places the min and max labels at the two ends.
 */
package app.slider

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.theme.Dimens
import app.theme.StateColor
import app.ui.model2.EnabledState
import app.ui.model2.SliderModel
import app.ui.model2.Alignment as TooltipAlignment
import app.ui.model2.SliderAtom
import app.ui.model.sliderHorizontalPadding
import app.uikit.label.LabelStyle
import app.uikit.label.LabelAtom as labelAtom

@Composable
private fun RangeValues(sliderModel: SliderModel) {
    // The Row fills the width and uses SpaceBetween, so the min label sits at the left end and the
    // max label at the right. Its horizontal padding comes from sliderHorizontalPadding, converted
    // to dp.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = sliderHorizontalPadding().dp)
            .padding(top = Dimens.topSpacing, bottom = Dimens.bottomSpacing),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Unlike the tooltip, the range labels get no padding: minValue 0 with unit "kg" shows
        // "0kg". A min or max label, when given, is shown instead.
        val minValue = sliderModel.minLabelValue ?: "${sliderModel.minValue}${sliderModel.unitValueText}"
        // For example, maxValue 100 with unit "kg" and no maxLabelValue gives "100kg".
        val maxValue = sliderModel.maxLabelValue ?: "${sliderModel.maxValue}${sliderModel.unitValueText}"

        labelAtom(
            text = minValue,
            style = LabelStyle.SliderValue,
            modifier = Modifier.testTag("lblSliderMinValue"),
            color = StateColor.TextPrimary
        )
        labelAtom(
            text = maxValue,
            style = LabelStyle.SliderValue,
            modifier = Modifier.testTag("lblSliderMaxValue"),
            color = StateColor.TextPrimary
        )
    }
}

@Composable
fun SliderMolecule(
    sliderModel: SliderModel,
    state: EnabledState,
    tooltipAlignment: TooltipAlignment,
    onValueChange: (value: Int) -> Unit,
    onTextClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        // With unit "kg", the formatter turns 5 into "  5kg " and 12 into " 12kg ". Both get a
        // space on each side, and the single digit gets one more in front.
        SliderAtom(
            minValue = sliderModel.minValue,
            maxValue = sliderModel.maxValue,
            initialValue = sliderModel.selectedValue,
            label = sliderModel.hintText,
            enabledState = state,
            labelAlignment = tooltipAlignment,
            // Single-digit values get a leading space so the label keeps its width
            format = { value -> return@SliderAtom " ${if (value < 10) " $value" else value}${sliderModel.unitValueText} " },
            onCallback = onValueChange,
            onTextClicked = onTextClicked,
        )

        // The Column stacks its children in order, so the range labels appear below the slider.
        RangeValues(sliderModel = sliderModel)
    }
}

/*
 * Draws a pill-shaped chip with an energy amount followed by its unit label, both in one text
 * color. The Row supplies background, optional border and padding, and the two labels share a text
 * baseline so value and unit line up despite different styles.
 */
package torrinex.energy_transfer_view.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.Dimens
import app.theme.StateColor
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle

@Composable
fun EnergyPowerView(
    backgroundColor: StateColor,
    borderColor: StateColor?,
    textColor: StateColor,
    energyAmount: String,
    valueLabelStyle: LabelStyle,
    energyUnitRes: Int,
    energyUnitLabelStyle: LabelStyle,
    testTag: String,
    modifier: Modifier = Modifier,
) {
    // A 50dp radius fully rounds the short ends of any chip up to 100dp tall.
    val shape = RoundedCornerShape(50.dp)

    // Background and border come before padding, so both paint the padded area.
    Row(
        modifier =
            modifier
                .background(backgroundColor.color, shape)
                .then(
                    if (borderColor == null) {
                        // A null border color adds nothing and leaves only the background.
                        Modifier
                    } else {
                        Modifier.border(Dimens.borderWidth(), borderColor.color, shape)
                    }
                ).padding(horizontal = Dimens.horizontalPadding(), vertical = Dimens.innerSpacing()),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the value carries the test tag, and softWrap false keeps each label on one line.
        val valueModifier = Modifier.alignByBaseline().testTag(testTag)
        LabelAtom(energyAmount, valueLabelStyle, valueModifier, textColor, softWrap = false)
        val energyUnitModifier = Modifier.alignByBaseline().padding(start = Dimens.innerSpacing())
        LabelAtom(stringResource(energyUnitRes), energyUnitLabelStyle, energyUnitModifier, textColor, softWrap = false)
    }
}

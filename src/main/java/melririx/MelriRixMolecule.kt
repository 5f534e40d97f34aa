/*
 * Renders a MelriRixModel as a horizontal row: an optional icon column, then a column with an
 * optional title above a single label that joins the formatted number and the unit. The caller's
 * modifier goes only on the outer row; inner pieces use fresh modifiers, so the caller's padding
 * or size never reaches the icon or the labels.
 */
package melririx

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.icon.IconAtom
import app.theme.Dimens
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import format.formatTwoDecimals
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

@Composable
fun MelriRixMolecule(
    model: MelriRixModel,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Icon 0 is treated as no icon, and the model's default icon is 0, so a model built
        // without an icon skips this column and its end spacing entirely.
        if (model.icon != 0) {
            Column(
                modifier = Modifier
                    .padding(
                        end = Dimens.iconSpacing,
                    ),
            ) {
                IconAtom(
                    iconRes = model.icon,
                    color = model.iconColor,
                    modifier = Modifier
                        .size(Dimens.iconSize)
                        .testTag(
                            tag = "icon"
                        ),
                )
            }
        }

        Column(
            modifier = Modifier,
        ) {
            // An empty title emits no label at all, so no blank line takes up space above the
            // value.
            if (model.title.isNotEmpty()) {
                LabelAtom(
                    text = model.title,
                    style = LabelStyle.Title,
                    modifier = Modifier.testTag(
                        tag = "lblTitle"
                    ),
                )
            }
            Row {
                // Builds one styled string so the number and unit share a label: for decimalValue
                // 3.5 and unit "kg" it is the formatted number, one space, then "kg", each part in
                // its own span style.
                val value = buildAnnotatedString {
                    withStyle(
                        style = LabelStyle.Number.textStyle.toSpanStyle(),
                    ) {
                        // Float equality treats -0f as equal to 0f, so negative zero takes this
                        // branch and is formatted as plain 0f.
                        if (model.decimalValue == 0f) {
                            append(formatTwoDecimals(0f) + " ")
                        } else {
                            append(formatTwoDecimals(model.decimalValue) + " ")
                        }
                    }
                    withStyle(
                        style = LabelStyle.Unit.textStyle.toSpanStyle(),
                    ) {
                        append(model.unit)
                    }
                }
                // The test tags "icon", "lblTitle" and "lblValue" are how tests locate each piece,
                // so renaming them affects those lookups.
                LabelAtom(
                    text = value,
                    style = LabelStyle.Value,
                    modifier = Modifier.testTag(
                        tag = "lblValue"
                    ),
                    color = model.textColor,
                )
            }
        }
    }
}

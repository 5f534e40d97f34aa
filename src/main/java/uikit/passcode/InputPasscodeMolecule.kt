/*
 * Draws a passcode entry as a row of boxes around a numeric BasicTextField. The model's text feeds
 * a TextFieldValue, each keystroke goes back through onTextChange, and the caller must store the
 * new text in the model to see it drawn. Each box shows one character, and the box whose index
 * equals the text length gets the thicker border and a cursor bar. borderColor and statusTextColor
 * map the model status to stroke and hint colors.
 */
package uikit.passcode

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.util5.empty
import uikit.passcode.InputPasscodeModel.InputStatus
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.theme.Dimens
import app.theme.StateColor

/**
 * Passcode input. Props:
 * - text as the passcode
 * - length of the passcode with the boxes to inject it
 * - supportingText hint text at the bottom
 * - status to decide the general color
 * - optional onClick on the boxes
 * - onTextChange
 */
@Composable
fun InputPasscodeMolecule(
    model: InputPasscodeModel,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onTextChange: (String) -> Unit
) {
    // The cursor is pinned after the last character, so new digits always append. The selection is
    // rebuilt from the model on every recomposition.
    val selectedTextRange = TextRange(model.text.length)
    val text = TextFieldValue(model.text, selectedTextRange)
    val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done)
    // Input is not cut to model.length, so longer text still reaches onTextChange and its extra
    // characters get no box. Only DISABLED blocks typing; ERROR stays editable.
    BasicTextField(
        value = text,
        onValueChange = { onTextChange(it.text) },
        modifier = modifier.fillMaxWidth(),
        enabled = model.status != InputStatus.DISABLED,
        keyboardOptions = keyboardOptions,
        decorationBox = { innerTextField ->
            Column {

                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing)) {
                    // Draws one box per position. With length 4 and text "12", boxes 0 and 1 show
                    // digits and box 2 is focused. Once the text reaches length, no box is
                    // focused, and a length of 0 draws no boxes.
                    repeat(model.length) {
                        // The box right after the last typed digit holds the cursor
                        val isFocused = model.text.length == it
                        val isEnabled = model.status != InputStatus.DISABLED
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(Dimens.cornerRadius))
                                .size(width = 48.dp, height = 56.dp)
                                .border(getFocusBorderWidth(isFocused), borderColor(model, isFocused).color, RoundedCornerShape(Dimens.cornerRadius))
                                .clickable { onClick() },
                            contentAlignment = Alignment.Center) {
                            // getOrNull leaves boxes past the typed text empty instead of
                            // throwing.
                            Text(text = model.text.getOrNull(it)?.toString() ?: "", textAlign = TextAlign.Center, style = LabelStyle.Headline.textStyle)
                            // The cursor bar is hidden when the field is disabled but still shows
                            // in the error status, drawn in the error stroke color.
                            if (isFocused && isEnabled) {
                                Box(modifier = Modifier.width(2.dp).height(24.dp).background(borderColor(model, isFocused).color))
                            }
                        }
                    }
                }

                // The hint row is left out entirely when supportingText is empty, so no top
                // spacing is added.
                if (model.supportingText != String.empty()) {
                    LabelAtom(model.supportingText, LabelStyle.Description, Modifier.padding(top = Dimens.itemSpacing), model.statusTextColor())
                }
            }
        }
    )
}

/**
 * A focused box gets a 2dp border and every other box gets 1dp.
 */
private fun getFocusBorderWidth(isFocused: Boolean): Dp = if (isFocused) 2.dp else 1.dp

/**
 * Focus changes the stroke only in ENABLED. DISABLED and ERROR use one color for every box, and
 * the cursor bar takes the same color.
 */
private fun borderColor(model: InputPasscodeModel, isFocused: Boolean): StateColor {
    return when (model.status) {
        InputStatus.ENABLED -> {
            if (isFocused) {
                StateColor.StrokeHighlight
            } else {
                StateColor.StrokePrimary
            }
        }
        InputStatus.DISABLED -> {
            StateColor.StrokeDisabled
        }
        InputStatus.ERROR -> {
            StateColor.StrokeError
        }
    }
}

/**
 * Picks the hint text color from the status, matching the stroke states chosen by borderColor.
 */
private fun InputPasscodeModel.statusTextColor(): StateColor {
    return when (status) {
        InputStatus.ENABLED -> {
            StateColor.TextPrimary
        }
        InputStatus.DISABLED -> {
            StateColor.TextDisabled
        }
        InputStatus.ERROR -> {
            StateColor.TextError
        }
    }
}

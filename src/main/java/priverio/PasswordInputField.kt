/*
 * Renders a masked password input bound to a PriveRioField, built the same way as InputField. The
 * value fills the input, and a non-null error becomes assistive text from its string resource and
 * sets the error state. Edits go to onValueChanged without being stored.
 */
package priverio

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.ui.model.InputFieldState
import app.ui.password.PasswordInputFieldAtom
import app.ui.password.PasswordInputFieldModel

// Reusable PasswordInputField composable
@Composable
fun PasswordInputField(
    configField: PriveRioField,
    label: String,
    imeAction: ImeAction,
    keyboardType: KeyboardType,
    testTagId: String,
    modifier: Modifier = Modifier,
    onValueChanged: (String) -> Unit
) {
    // isMandatory is fixed to false for every caller, so this model never marks the field as
    // required.
    val inputFieldModel = PasswordInputFieldModel(
        label = label,
        assistiveText = configField.error?.let { stringResource(it.id) },
        isMandatory = false
    )

    val inputFieldState = if (configField.error != null) {
        InputFieldState.Error
    } else {
        InputFieldState.Enabled
    }

    // Default options are copied, so only the keyboard type and IME action vary per caller.
    val keyboardOptions = KeyboardOptions.Default.copy(
        keyboardType = keyboardType,
        imeAction = imeAction
    )

    PasswordInputFieldAtom(
        value = configField.value,
        model = inputFieldModel,
        onValueChange = onValueChanged,
        modifier = modifier.testTag(testTagId),
        state = inputFieldState,
        keyboardOptions = keyboardOptions
    )
}

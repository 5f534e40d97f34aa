/*
 * Renders one text input bound to a PriveRioField. The field's value fills the input. A non-null
 * error becomes assistive text and sets the error state. Each edit goes straight to
 * onValueChanged, and nothing is stored here.
 */
package priverio

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.ui.model.InputFieldAtom
import app.ui.model.InputFieldModel
import app.ui.model.InputFieldState

// Reusable InputField composable
@Composable
fun InputField(
    configField: PriveRioField,
    label: String,
    imeAction: ImeAction,
    keyboardType: KeyboardType,
    testTagId: String,
    modifier: Modifier = Modifier,
    onValueChanged: (String) -> Unit
) {
    // stringResource runs only inside let, so assistiveText stays null when there is no error.
    val inputFieldModel = InputFieldModel(
        label = label,
        assistiveText = configField.error?.let { stringResource(it.id) }
    )

    // The state depends only on whether error is null. An empty value with no error still shows as
    // enabled.
    val inputFieldState = if (configField.error != null) {
        InputFieldState.Error
    } else {
        InputFieldState.Enabled
    }

    val keyboardOptions = KeyboardOptions.Default.copy(
        keyboardType = keyboardType,
        imeAction = imeAction
    )

    InputFieldAtom(
        value = configField.value,
        model = inputFieldModel,
        onValueChange = onValueChanged,
        modifier = modifier.testTag(testTagId),
        state = inputFieldState,
        keyboardOptions = keyboardOptions
    )
}

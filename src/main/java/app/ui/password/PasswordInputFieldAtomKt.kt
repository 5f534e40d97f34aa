/*
 * Wraps InputFieldAtom as a password field with a show/hide toggle. Visibility is held as local
 * Compose state. The caller's PasswordInputFieldModel is copied into an InputFieldModel with the
 * matching icon as its trailing icon. Text is masked with PasswordVisualTransformation while
 * hidden. Tapping the trailing icon flips the state, and recomposition then updates both the icon
 * and the masking.
 */
package app.ui.password

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import app.ui.model.InputFieldAtom
import app.ui.model.InputFieldModel
import app.ui.model.InputFieldState
import uikit.DrawableRes

/**
 * Password variant of [InputFieldAtom] with a visibility toggle as trailing icon.
 */
@Composable
fun PasswordInputFieldAtom(
    value: String,
    model: PasswordInputFieldModel,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    state: InputFieldState = InputFieldState.Enabled,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Password),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onFocusChanged: ((Boolean, String) -> Unit)? = null,
    onImeAction: ((String) -> Unit)? = null
) {
    // Starts hidden. remember keeps the flag across recompositions, but not across configuration
    // changes, since it is not rememberSaveable.
    var isPasswordVisible by remember { mutableStateOf(false) }

    // Rebuilt on every recomposition and copied field by field. A new field added to
    // PasswordInputFieldModel will not reach the atom unless it is also passed here.
    val passwordModel = InputFieldModel(
        label = model.label,
        hint = model.hint,
        assistiveText = model.assistiveText,
        maxLength = model.maxLength,
        isMandatory = model.isMandatory,
        trailingIcon = if (isPasswordVisible) DrawableRes.ic_password_visible else DrawableRes.ic_password_hidden
    )

    // Caller parameters pass through unchanged; only visualTransformation and onTrailingIconClick
    // are decided here.
    InputFieldAtom(
        value = value,
        model = passwordModel,
        onValueChange = onValueChange,
        modifier = modifier,
        state = state,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        onFocusChanged = onFocusChanged,
        onImeAction = onImeAction,
        visualTransformation = if (isPasswordVisible) VisualTransformation.None else PasswordVisualTransformation(),
        onTrailingIconClick = { isPasswordVisible = !isPasswordVisible }
    )
}

/*
 * Draws a Material 3 outlined text field whose label, hint, assistive text and icons come from an
 * InputFieldModel, and whose enabled and error looks come from an InputFieldState. The caller owns
 * the text: each edit goes out through onValueChange, cut to maxLength, and returns through value.
 * A shared interaction source lets a press on the field call onClick. onImeAction, when given,
 * takes over the keyboard action.
 */
package app.ui.model

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Text field of the design system. Input longer than model.maxLength is cut; onImeAction gets the
 * current text when the keyboard action runs.
 */
@Composable
fun InputFieldAtom(
    value: String,
    model: InputFieldModel = InputFieldModel(),
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    state: InputFieldState = InputFieldState.Enabled,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    onFocusChanged: ((Boolean, String) -> Unit)? = null,
    onImeAction: ((String) -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onTrailingIconClick: (() -> Unit)? = null,
    readOnly: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // A tap on the field reaches onClick through the field's own press interactions.
    val interactionSource = remember { MutableInteractionSource() }
    // Collected only when onClick is set. The LaunchedEffect restarts on each change of isPressed
    // and calls onClick when a press begins, not on release.
    if (onClick != null) {
        val isPressed by interactionSource.collectIsPressedAsState()
        LaunchedEffect(isPressed) { if (isPressed) onClick() }
    }
    // Edits are cut before they reach the caller: with maxLength 5, "abcdef" arrives as "abcde".
    // onFocusChanged and onImeAction receive value, the text of the last composition. A mandatory
    // label gains an asterisk, so "Name" shows as "Name*". A non-AnnotatedString assistive text is
    // shown through toString. When onImeAction is set, it replaces keyboardActions as a whole.
    OutlinedTextField(
        value = value,
        readOnly = readOnly,
        interactionSource = interactionSource,
        onValueChange = { text -> onValueChange(model.maxLength?.let { text.take(it) } ?: text) },
        modifier = modifier.onFocusChanged { onFocusChanged?.invoke(it.isFocused, value) },
        enabled = state.isEnabled,
        isError = state.isError,
        singleLine = singleLine,
        label = model.label?.let { label -> { Text(if (model.isMandatory) "$label*" else label) } },
        placeholder = model.hint?.let { hint -> { Text(hint) } },
        supportingText = model.assistiveText?.let { text ->
            { if (text is AnnotatedString) Text(text) else Text(text.toString()) }
        },
        leadingIcon = model.leadingIcon?.let { icon -> { Icon(painterResource(icon), contentDescription = null) } },
        trailingIcon = model.trailingIcon?.let { icon ->
            {
                // The button shows whenever the model has a trailing icon. With no
                // onTrailingIconClick, a tap on it does nothing.
                IconButton(onClick = { onTrailingIconClick?.invoke() }) {
                    Icon(painterResource(icon), contentDescription = null)
                }
            }
        },
        keyboardOptions = keyboardOptions,
        keyboardActions = if (onImeAction == null) keyboardActions else KeyboardActions { onImeAction(value) },
        visualTransformation = visualTransformation,
    )
}

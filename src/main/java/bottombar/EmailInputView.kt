/*
 * Renders the email step as a description label above one email input field, with the field's
 * text, error styling and keyboard actions all coming from EmailInputState. User input leaves this
 * view only as MainEvent values passed to onViewAction. Each edit sends OnEmailChanged, and the
 * Done key clears focus and then sends OnContinueToRecapClicked. The field is given state.email as
 * its value. A single flag, state.hasError, switches the assistive text, the trailing icon and the
 * field state together.
 */
package bottombar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.privorio.jalbemex.presentation.main.EmailInputState
import com.privorio.jalbemex.presentation.main.MainEvent
import app.ui.model.InputFieldAtom
import app.ui.model.InputFieldModel
import app.ui.model.InputFieldState
import localization.R
import app.theme.Dimens

@Composable
fun EmailInputView(
    state: EmailInputState,
    modifier: Modifier = Modifier,
    onViewAction: (MainEvent) -> Unit
) {
    // Read from the composition so that onDoneAction can clear focus. It is also a key of the
    // remember that wraps onDone, so a different manager produces a new callback.
    val focusManager = LocalFocusManager.current
    Column(
        modifier = modifier,
    ) {
        ScreenDescriptionLabel(text = stringResource(R.string.email_input_description))
        Spacer(modifier = Modifier.height(Dimens.spacingDefault))
        // Both callbacks are wrapped in remember so the same lambda instance is reused across
        // recompositions until one of its keys changes. When hasError is true, the field gets the
        // email_error text, the ic_field_error icon and InputFieldState.Error. When it is false,
        // takeIf yields null, so there is no assistive text and no icon, and the state falls back
        // to Enabled.
        InputFieldAtom(
            value = state.email,
            onValueChange = remember(onViewAction) {
                { email -> onEmailChanged(onViewAction, email) }
            },
            model = InputFieldModel(
                label = stringResource(R.string.email_label),
                assistiveText = if (state.hasError) stringResource(R.string.email_error) else null,
                isMandatory = true,
                trailingIcon = designsystem.R.drawable.ic_field_error.takeIf { state.hasError }
            ),
            keyboardOptions = KeyboardOptions(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = remember(focusManager, onViewAction) {
                    { onDoneAction(focusManager, onViewAction, this) }
                }
            ),
            state = InputFieldState.Error.takeIf { state.hasError } ?: InputFieldState.Enabled,
            modifier = Modifier
                .testTag("txfEmail")
                .fillMaxWidth()
                .padding(horizontal = Dimens.spacingDefault),
        )
    }
}

/**
 * Focus is cleared before the continue event is sent. The email is not checked here, so anything
 * done with the current value is left to whatever handles OnContinueToRecapClicked.
 */
private fun onDoneAction(focusManager: FocusManager,onViewAction: (MainEvent) -> Unit, keyboardActionScope: KeyboardActionScope) {
    focusManager.clearFocus()
    onViewAction(MainEvent.OnContinueToRecapClicked)
}

/**
 * Forwards every new text as is, including an empty string when the field is cleared.
 */
private fun onEmailChanged(onViewAction: (MainEvent) -> Unit, email: String) {
    onViewAction(MainEvent.OnEmailChanged(email))
}

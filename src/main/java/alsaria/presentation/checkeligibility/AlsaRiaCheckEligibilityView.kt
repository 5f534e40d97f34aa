/*
 * Renders a screen for checking eligibility by zip code. It shows a heading, a description, an
 * info note and a zip input field, with a primary button kept at the bottom. The screen holds no
 * state of its own: isLoading and the zip code come from the caller, and every user action leaves
 * as a FlexProgramsEvent through onViewAction. While isLoading is true, the input is disabled and
 * the button is disabled and shows its loading state. The public view only forwards its arguments
 * to the private content function.
 */
package alsaria.presentation.checkeligibility

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import app.alsaria.FlexProgramsEvent
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle
import app.molecule.infocard.InfoCardContent
import app.molecule.infocard.InfoCardModel
import app.molecule.infocard.InfoCardMolecule
import app.resources.R as ResourcesR
import app.theme.Dimens
import app.ui.model.InputFieldAtom
import app.ui.model.InputFieldModel
import app.ui.model.InputFieldState
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import alsaria.R

@Composable
private fun AlsaRiaCheckEligibilityContent(
    isLoading: Boolean,
    zipcode: String,
    onViewAction: (FlexProgramsEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // Used only by the keyboard Done action, to dismiss the keyboard.
    val focusManager = LocalFocusManager.current

    Column(
        modifier = modifier
            .padding(horizontal = Dimens.paddingHorizontal),
    ) {
        // Content fills the space above the button
        Column(
            modifier = Modifier.weight(1f),
        ) {
            LabelAtom(
                text = stringResource(id = R.string.alsaria_eligibity_header_title),
                style = LabelStyle.Heading,
            )

            LabelAtom(
                text = stringResource(id = R.string.alsaria_eligibity_header_description),
                style = LabelStyle.Body,
                modifier = Modifier.padding(top = Dimens.spacingSmall),
            )

            InfoCardMolecule(
                model = InfoCardModel(
                    content = InfoCardContent.Message(
                        title = null,
                        text = stringResource(id = R.string.alsaria_eligibity_header_term_note),
                        icon = ResourcesR.drawable.ic_info,
                    ),
                ),
                modifier = Modifier.padding(top = Dimens.spacingMedium),
            )

            LabelAtom(
                text = stringResource(id = R.string.alsaria_eligibity_zipcode_title),
                style = LabelStyle.LabelStyleK,
                modifier = Modifier.padding(top = Dimens.spacingLarge),
            )

            // The field shows the zipcode parameter and reports each edit as OnZipCodeChange, so
            // this composable keeps no copy of the text. It is disabled during loading so the zip
            // cannot change while a check runs.
            InputFieldAtom(
                value = zipcode,
                model = InputFieldModel(
                    hint = stringResource(id = R.string.alsaria_eligibity_hint),
                ),
                state = if (isLoading) InputFieldState.Disabled else InputFieldState.Enabled,
                onValueChange = remember(onViewAction) {
                    { value ->
                        onViewAction(FlexProgramsEvent.OnZipCodeChange(value))
                    }
                },
                modifier = Modifier
                    .padding(top = Dimens.spacingMedium),
                keyboardActions = KeyboardActions(
                    onDone = remember(focusManager, zipcode, onViewAction) {
                        {
                            // Done always clears focus, but the check is sent only for a non-empty
                            // zip code, the same rule the button uses. zipcode is a remember key,
                            // so this lambda is rebuilt on each change and never tests a stale
                            // value.
                            focusManager.clearFocus()
                            if (zipcode.isNotEmpty()) {
                                onViewAction(FlexProgramsEvent.OnCheckEligibilityClick)
                            }
                        }
                    }
                ),
            )
        }

        // Placed after the weighted Column, so it sits at the bottom. It is enabled only with a
        // non-empty zip and no loading: "10115" with isLoading false is enabled, while an empty
        // zip or a running check is not.
        ButtonMolecule(
            model = ButtonModel(
                text = stringResource(id = R.string.alsaria_eligibity_cta),
                style = ButtonStyle.Primary,
                enabled = zipcode.isNotEmpty() && !isLoading,
                showLoading = isLoading,
                onClick = remember(onViewAction) {
                    {
                        onViewAction(FlexProgramsEvent.OnCheckEligibilityClick)
                    }
                },
            ),
            modifier = Modifier
                .padding(bottom = Dimens.spacingLarge)
                .fillMaxWidth(),
        )
    }
}

@Composable
fun AlsaRiaCheckEligibilityView(
    isLoading: Boolean,
    zipCode: String,
    onViewAction: (FlexProgramsEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    AlsaRiaCheckEligibilityContent(isLoading, zipCode, onViewAction, modifier)
}

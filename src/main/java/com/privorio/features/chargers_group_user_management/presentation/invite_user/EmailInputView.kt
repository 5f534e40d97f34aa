/*
 * Draws the email step of the invite-user flow from a single InviteUserState value and sends user
 * input back only through the onViewAction callback. EmailStepInputView picks what to draw from
 * the state: a skeleton, an empty illustration, an error view with retry, or the email field. For
 * the field, EmailInputView turns the field's status into three things: the assistive text, the
 * trailing icon and the InputFieldAtom state. Typing sends OnEmailChanged, and the keyboard Done
 * action sends OnEmailContinue, so the caller owns the email text and its validation.
 */
package com.privorio.features.chargers_group_user_management.presentation.invite_user

import com.privorio.features.chargers_group_user_management.presentation.invite_user.InviteUserState.InputFieldState.InputFieldStatus.ErrorStatus.ErrorType.ALREADY_INVITED
import com.privorio.features.chargers_group_user_management.presentation.invite_user.InviteUserState.InputFieldState.InputFieldStatus.ErrorStatus.ErrorType.INVALID_FORMAT
import app.illustration.IllustrationBox
import app.illustration.IllustrationBoxModel
import app.illustration.ImageVisual
import drawables.DrawableRes
import strings.StringRes
import app.theme.Dimens
import app.ui.model.InputFieldAtom
import app.ui.model.InputFieldModel
import app.ui.model.InputFieldState
import skeleton.SkeletonView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import chargers.groupusers.view.ScreenDescriptionLabelView as ScreenDescriptionContent
import chargers.groupusers.view.SomethingWentWrongView

@Composable
fun EmailStepInputView(
    state: InviteUserState,
    onViewAction: (InviteUserEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.Start) {
        // Each of the four InviteUserState cases has its own branch and there is no else, so a new
        // state case needs a branch added here.
        when (state) {
            InviteUserState.LoadingState -> {
                Skeleton()
            }

            InviteUserState.NoChargersAvailableState -> {
                NoChargersAvailableToInvite()
            }

            InviteUserState.SomethingWentWrongState -> {
                // The trailing lambda is the retry action, which asks the caller to load the data
                // again through OnLoadInfoAgainClicked.
                SomethingWentWrongView {
                    onViewAction(InviteUserEvent.OnLoadInfoAgainClicked)
                }
            }

            is InviteUserState.InputFieldState -> {
                // The is-check smart-casts state, which lets the field view read email and its
                // status.
                EmailInputView(state, onViewAction)
            }
        }
    }
}

@Composable
private fun EmailInputView(
    state: InviteUserState.InputFieldState,
    onViewAction: (InviteUserEvent) -> Unit
) {
    // availableSpace holds the focus manager; the Done action below uses it to take focus away
    // from the field before continuing.
    val availableSpace = LocalFocusManager.current
    Column(horizontalAlignment = Alignment.Start) {
        ScreenDescriptionContent(
            stringResource(StringRes.invite_user_description),
            modifier = Modifier.padding(Dimens.defaultSpacing)
        )
        InputFieldAtom(
            value = state.email,
            model = InputFieldModel(
                label = stringResource(StringRes.email_field),
                assistiveText = when (val status = state.state) {
                    is InviteUserState.InputFieldState.InputFieldStatus.ErrorStatus -> {
                        // The error type picks the message. For example,
                        // ErrorStatus(INVALID_FORMAT) shows the email help text,
                        // ErrorStatus(ALREADY_INVITED) shows the already-invited title, and either
                        // case also gets the ic_error icon and the Error field state.
                        when (status.type) {
                            INVALID_FORMAT -> stringResource(StringRes.chargers_group_users_help_email)
                            ALREADY_INVITED -> stringResource(StringRes.invite_user_email_already_invited_title)
                        }
                    }

                    // Neutral and loading share one branch because neither shows assistive text.
                    InviteUserState.InputFieldState.InputFieldStatus.NeutralStatus,
                    InviteUserState.InputFieldState.InputFieldStatus.LoadingStatus -> {
                        null //hides the assistive text
                    }
                },
                isMandatory = true,
                trailingIcon = if (state.state is InviteUserState.InputFieldState.InputFieldStatus.ErrorStatus) {
                    DrawableRes.ic_error
                } else {
                    null
                }),
            onValueChange = {
                onViewAction.invoke(InviteUserEvent.OnEmailChanged(it))
            },
            modifier = Modifier.fillMaxWidth().testTag("txfEmail").padding(horizontal = Dimens.defaultSpacing),
            state = when (state.state) {
                // While the status is loading the field is disabled, so the email cannot be edited
                // during that phase.
                InviteUserState.InputFieldState.InputFieldStatus.LoadingStatus -> {
                    InputFieldState.Disabled
                }

                InviteUserState.InputFieldState.InputFieldStatus.NeutralStatus -> {
                    InputFieldState.Enabled
                }

                is InviteUserState.InputFieldState.InputFieldStatus.ErrorStatus -> {
                    InputFieldState.Error
                }
            },
            keyboardOptions = KeyboardOptions(
                autoCorrectEnabled = false, keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    availableSpace.clearFocus()
                    onViewAction.invoke(InviteUserEvent.OnEmailContinue)
                }),
        )
    }
}

/**
 * The ColumnScope receiver is needed for weight(1f), which stretches the illustration over the
 * column's leftover height. Because of that receiver, it can only be called inside a Column, as it
 * is in EmailStepInputView.
 */
@Composable
private fun ColumnScope.NoChargersAvailableToInvite() {
    IllustrationBox(
        IllustrationBoxModel(
            ImageVisual.ImageType(DrawableRes.img_no_chargers),
            stringResource(StringRes.invite_user_no_chargers_available_title),
            stringResource(StringRes.invite_user_no_chargers_available_message),
        ), modifier = Modifier.testTag("ibmNoChargersToInvite").weight(1f)
    )
}

@Composable
private fun Skeleton() {
    // The placeholder uses the same default spacing as the description text in the loaded view.
    SkeletonView(modifier = Modifier.padding(Dimens.defaultSpacing))
}

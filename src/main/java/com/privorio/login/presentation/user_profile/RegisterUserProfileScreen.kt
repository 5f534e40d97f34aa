/*
 * Shows the registration step where a new user picks a personal or professional installer profile,
 * plus a confirmation page for the installer choice. RegisterUserProfileScreen collects
 * UserProfileState from a Hilt-provided UserProfileViewModel and sends every user action to its
 * handleAction, and Content picks the visible page from that state. One-off events from the view
 * model go to ViewEventsHandler, which either calls the caller's back callback or starts
 * SignUpActivity. Both pages share ScreenScaffold for the top bar and its back arrow.
 */
package com.privorio.login.presentation.user_profile

import com.privorio.login.presentation.user_profile.UserProfileAction as RegisterUserProfileViewAction
import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import charging.animation.ChargingAnimationSpecs
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle
import com.privorio.login.presentation.SignUpUserData
import com.privorio.signup.presentation.SignUpActivity
import app.util.consumeViewEvents
import icons.DrawableRes
import app.illustration.IllustrationBox
import app.illustration.IllustrationBoxModel
import app.illustration.ImageVisual
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.ui.navigationcell.NavigationCellModel
import app.ui.navigationcell.NavigationCellMolecule
import resources.R
import app.theme.AppTheme
import app.theme.Dimens
import app.theme.StateColor
import app.topbar2.TopBarConfig
import app.topbar2.TopBarModel
import app.topbar2.TopBarMolecule

@Composable
fun RegisterUserProfileScreen(
    onBackClicked: () -> Unit,
    viewModel: UserProfileViewModel = hiltViewModel()
) {
    // The system back gesture is routed to the view model as OnBackClick, the same action the top
    // bar arrow sends, so the view model alone decides what back does; the screen is left only
    // when it emits NavigateBack.
    BackHandler {
        viewModel.handleAction(RegisterUserProfileViewAction.OnBackClick)
    }

    // Registered before the state is read, so events are handled in every composition whatever the
    // current state.
    ViewEventsHandler(viewModel = viewModel, onBackClicked = onBackClicked)

    // Lifecycle-aware collection: state updates are only collected while the lifecycle is at least
    // started.
    val state by viewModel.viewState.collectAsStateWithLifecycle()

    Content(
        state = state,
        onAction = viewModel::handleAction
    )
}

@Composable
private fun ViewEventsHandler(
    viewModel: UserProfileViewModel,
    onBackClicked: () -> Unit
) {
    // Requires the composition's context to be an Activity, because the cast throws otherwise; the
    // activity is needed both to start SignUpActivity and to read the extras this screen was
    // launched with.
    val activity = LocalContext.current as Activity
    // Each event is handled once: NavigateBack defers to the caller, and NavigateToRegisterForm
    // carries the profile the user chose.
    viewModel.consumeViewEvents { event ->
        when (event) {
            UserProfileEvent.NavigateBack -> onBackClicked.invoke()
            is UserProfileEvent.NavigateToRegisterForm -> {
                // Forward the data received by this activity, with the chosen profile, to the sign-up form
                activity.startActivity(
                    SignUpActivity.createIntent(
                        activity,
                        SignUpUserData.fromBundle(activity.intent.extras).copy(
                            userProfile = event.profile
                        )
                    )
                )
            }
        }
    }
}

@Composable
private fun Content(
    state: UserProfileState,
    onAction: (RegisterUserProfileViewAction) -> Unit
) {
    AppTheme {
        // Each page is visible only for its own state, so any other state shows neither. On a
        // switch from SelectProfile to ConfirmProfessionalAccountChoice, the first page fades out
        // while the second slides in, and both are composed until the animations finish.
        AnimatedVisibility(
            visible = state == UserProfileState.SelectProfile,
            enter = ChargingAnimationSpecs.enterFade,
            exit = ChargingAnimationSpecs.exitFade
        ) {
            SelectProfile(onAction)
        }
        AnimatedVisibility(
            visible = state == UserProfileState.ConfirmProfessionalAccountChoice,
            enter = ChargingAnimationSpecs.enterSlide,
            exit = ChargingAnimationSpecs.exitSlide
        ) {
            ConfirmProfessionalAccountChoice(onAction)
        }
    }
}

@Composable
private fun SelectProfile(
    onAction: (RegisterUserProfileViewAction) -> Unit
) {
    ScreenScaffold(onAction) {
        LabelAtom(
            text = stringResource(R.string.user_profile_screen_select_uer_profile_label),
            style = LabelStyle.Heading,
            modifier = Modifier.padding(horizontal = Dimens.screenPadding)
        )
        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
        // Choosing the personal account sends its action straight away, with no confirmation page
        // in this screen.
        NavigationCellMolecule(
            model = NavigationCellModel(
                title = stringResource(R.string.user_profile_screen_personal_account_option),
                variant = NavigationCellModel.Variant.Icon(DrawableRes.personalAccount),
                action = { onAction(RegisterUserProfileViewAction.OnPersonalAccountSelected) }
            ),
            modifier = Modifier.testTag("cllPersonalAccount")
        )
        // The installer option only sends OnProfessionalInstallerSelected; it is up to the view
        // model to move to the confirmation state.
        NavigationCellMolecule(
            model = NavigationCellModel(
                title = stringResource(R.string.user_profile_screen_installer_account_option),
                description = stringResource(R.string.user_profile_screen_installer_account_description),
                variant = NavigationCellModel.Variant.Icon(DrawableRes.professionalInstaller),
                action = { onAction(RegisterUserProfileViewAction.OnProfessionalInstallerSelected) }
            ),
            modifier = Modifier.testTag("cllProfessionalInstaller")
        )
    }
}

@Composable
private fun ConfirmProfessionalAccountChoice(
    onAction: (RegisterUserProfileViewAction) -> Unit
) {
    ScreenScaffold(onAction) {
        // weight(1f) makes the illustration take all the column height the button does not use,
        // which keeps the Continue button at the bottom of the screen.
        IllustrationBox(
            model = IllustrationBoxModel(
                illustrationType = ImageVisual.IconType(DrawableRes.professionalConfirmation, StateColor.FillDisabled),
                title = stringResource(R.string.user_profile_screen_custom_prefered_choice_professional),
                subtitle = stringResource(R.string.user_profile_screen_custom_prefered_choice_description),
                testTag = "ibmProfessionalAccount"
            ),
            modifier = Modifier.weight(1f)
        )

        // Confirming sends OnInstallerChoiceConfirmed; the view model answers with an event such
        // as NavigateToRegisterForm rather than with a new page here.
        ButtonMolecule(
            model = ButtonModel(
                text = stringResource(R.string.shared_label_continue),
                style = ButtonStyle.Primary,
                onClick = { onAction(RegisterUserProfileViewAction.OnInstallerChoiceConfirmed) }
            ),
            modifier = Modifier
                .testTag("btnContinue")
                .fillMaxWidth()
                .padding(Dimens.screenPadding)
        )
    }
}

/**
 * Wraps a page in a Scaffold whose back arrow sends OnBackClick, so every page backs out the same
 * way as the system back gesture.
 */
@Composable
private fun ScreenScaffold(
    onAction: (RegisterUserProfileViewAction) -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    Scaffold(
        containerColor = StateColor.SurfacePrimary.color,
        topBar = {
            TopBarMolecule(
                model = TopBarModel(
                    title = stringResource(R.string.user_profile_screen_topbar_title),
                    config = TopBarConfig.LeftAligned,
                    onBackClick = { onAction(RegisterUserProfileViewAction.OnBackClick) }
                )
            )
        }
    ) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues)) {
            // The content runs in ColumnScope with the Scaffold's inner padding applied, so pages
            // can use weight and are not drawn under the top bar.
            content()
        }
    }
}

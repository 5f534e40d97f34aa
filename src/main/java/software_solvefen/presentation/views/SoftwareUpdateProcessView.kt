/*
 * Lays out a software update section as one horizontally centered column: a row per subsection
 * point, an optional title, an optional contextual message, the status card and an optional footer
 * caption. The caller controls the optional parts through titleId, showContextualMessages and
 * showFooterText, and supplies a finished card model. toCardMoleculeState separately maps a
 * SoftwareUpdateCardUi's install state onto the four card states.
 */
package software_solvefen.presentation.views

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.charger.screens.ContextualMessageMolecule as ContextualMessage
import app.charger.screens.ContextualMessageModel
import app.charger.screens.MessageConfig
import app.charger.screens.MessageType
import app.di5.ResourceIds
import app.theme.Dimens
import app.theme.StateColor
import app.ui2.SoftwareUpdateCardUi
import app.ui2.InstallState
import app.ui2.SubsectionPoint
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import com.google.common.collect.ImmutableList
import software_solvefen.presentation.views.CardMoleculeState.Error
import software_solvefen.presentation.views.CardMoleculeState.Initial
import software_solvefen.presentation.views.CardMoleculeState.Loading
import software_solvefen.presentation.views.CardMoleculeState.Success

/**
 * The modifier applies only to the outer column; every child starts from a fresh Modifier.
 */
@Composable
internal fun SoftwareUpdateProcessView(
    subsectionPoints: ImmutableList<SubsectionPoint>,
    titleId: Int?,
    cardModel: SoftwareUpdateCardStatusModel,
    showContextualMessages: Boolean,
    showFooterText: Boolean,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Rows follow list order, and an empty list adds nothing above the title.
        subsectionPoints.forEach { item ->
            IconRowView(item.icon, item.description, Modifier)
        }
        // A null titleId omits both the title and its padding; a non-null value is resolved as a
        // string resource.
        titleId?.let {
            LabelAtom(
                text = stringResource(it),
                style = LabelStyle.Title,
                modifier = Modifier.padding(top = Dimens.mediumSpacing(), bottom = Dimens.mediumSpacing())
            )
        }

        // When the message is shown, a small gap above it and a medium gap below it frame it;
        // otherwise one large gap comes before the card.
        if (showContextualMessages) {
            Spacer(modifier = Modifier.height(Dimens.smallSpacing()))
            // The one-row message passes null as its first argument and uses a fixed description
            // resource.
            ContextualMessage(
                model = ContextualMessageModel(
                    config = MessageConfig.OneRow(
                        null,
                        description = stringResource(ResourceIds.softwareUpdateContextualMessage)
                    ),
                    type = MessageType.Primary
                )
            )

            Spacer(modifier = Modifier.height(Dimens.mediumSpacing()))
        } else {
            Spacer(modifier = Modifier.height(Dimens.largeSpacing()))
        }
        // The test tag comes from the model's testTag string, not from the TestTag held inside its
        // card state.
        SoftwareUpdateCardStatus(model = cardModel, modifier = Modifier.testTag(cardModel.testTag))
        // When shown, the footer follows a medium gap and uses the secondary text color.
        if (showFooterText) {
            Spacer(modifier = Modifier.height(Dimens.mediumSpacing()))
            LabelAtom(
                stringResource(ResourceIds.softwareUpdateFooter),
                LabelStyle.Caption,
                color = StateColor.TextSecondary
            )
        }
    }
}

/**
 * The when returns a value and has no else branch, so it must list every InstallState case, and
 * any new case needs a mapping here.
 */
@Composable
internal fun SoftwareUpdateCardUi.toCardMoleculeState(): CardMoleculeState {
    // All in-progress steps (connecting, sending, downloading, installing, finishing) collapse to
    // Loading, and both InstallationCompleted and Success show as Success; each state's testTag
    // becomes the card state's test tag.
    return when (state) {
        is InstallState.InstallationCompleted -> Success(state.testTag)
        is InstallState.Connecting -> Loading(state.testTag)
        is InstallState.Initial -> Initial(state.testTag)
        is InstallState.Downloading -> Loading(state.testTag)
        is InstallState.Installing -> Loading(state.testTag)
        is InstallState.Error -> Error(state.testTag)
        is InstallState.Success -> Success(state.testTag)
        is InstallState.InstallationFinishing -> Loading(state.testTag)
        is InstallState.SendingFile -> Loading(state.testTag)
    }
}

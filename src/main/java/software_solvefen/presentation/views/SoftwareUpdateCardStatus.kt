/*
 * Renders a rounded status card whose background colour and trailing indicator both follow
 * model.state. An inner row holds the model's icon, then its title and subtitle. An end column
 * holds a state indicator: nothing, an error icon, a success icon or a loading spinner. The icon,
 * title and subtitle come straight from the model and do not change with the state.
 */
package software_solvefen.presentation.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import app.icon.IconAtom
import app.icons.DrawableIds
import app.theme.Dimens
import app.theme.StateColor
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.util5.doNothing
import uikit.loading.LoadingAtom

@Composable
fun SoftwareUpdateCardStatus(
    model: SoftwareUpdateCardStatusModel,
    modifier: Modifier = Modifier,
) {
    // The colour is computed once per composition and used only for the card background.
    val statusColor = model.state.statusColor()
    // Background comes before padding in the modifier chain, so the colour and rounded corners
    // cover the padded area as well.
    Row(
        modifier =
            modifier
                .background(statusColor, RoundedCornerShape(Dimens.cardCornerRadius))
                .padding(Dimens.cardSpacing),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // With weight 1f, this row takes all the width left after the end column is measured. A
        // long title or subtitle then wraps instead of pushing the indicator off the card.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            StartSection(model)
            Spacer(modifier = Modifier.width(Dimens.cardSpacing))
            MiddleSection(model)
        }

        Column(
            modifier = Modifier.align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            EndSection(model)
        }
    }
}

@Composable
private fun StartSection(model: SoftwareUpdateCardStatusModel) {
    // The icon is decorative (null description), and its tint comes from the model rather than
    // from the state colour used for the background.
    Icon(
        imageVector = ImageVector.vectorResource(model.iconRes),
        contentDescription = null,
        tint = model.iconTint,
    )
}

@Composable
private fun MiddleSection(model: SoftwareUpdateCardStatusModel) {
    // The end padding keeps the text clear of the trailing indicator.
    Column(
        modifier = Modifier.padding(end = Dimens.cardSpacing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LabelAtom(
            text = model.title,
            style = LabelStyle.Title,
            modifier = Modifier.padding(bottom = Dimens.labelSpacing),
        )

        LabelAtom(
            text = model.subtitle,
            style = LabelStyle.Subtitle,
        )
    }
}

@Composable
private fun EndSection(model: SoftwareUpdateCardStatusModel) {
    // The state is bound to a local so the Loading branch can read its testTag. Initial draws
    // nothing, which leaves the end column empty.
    when (val state = model.state) {
        is CardMoleculeState.Initial -> doNothing()
        is CardMoleculeState.Error ->
            IconAtom(
                iconRes = DrawableIds.statusError,
                color = StateColor.TextError,
            )

        is CardMoleculeState.Success ->
            IconAtom(
                iconRes = DrawableIds.statusSuccess,
                color = StateColor.TextHighlight,
            )

        is CardMoleculeState.Loading -> {
            // Tagging the spinner with the state's testTag value lets UI tests locate it.
            LoadingAtom(
                color = StateColor.BackgroundPrimary,
                modifier = Modifier.testTag(state.testTag.value),
            )
        }
    }
}

/**
 * Only Error maps to the error-muted background, while Initial, Success and Loading all map to
 * success-muted. The expression has no else branch, so a new state subtype must be added here
 * before this code compiles.
 */
private fun CardMoleculeState.statusColor(): Color =
    when (this) {
        is CardMoleculeState.Error -> StateColor.BackgroundErrorMuted.color
        is CardMoleculeState.Initial,
        is CardMoleculeState.Success,
        is CardMoleculeState.Loading -> StateColor.BackgroundSuccessMuted.color
    }

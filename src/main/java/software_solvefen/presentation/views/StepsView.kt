/*
 * Renders the how-it-works instructions card. StepsView takes the visible steps from the
 * HowItWorks state and lays each one out through StepRowView, which pairs a circular icon with a
 * title and a subtitle. StartStepIconView picks the ring and fill colors from the step type, then
 * hands the content to NumberStepIcon or DoneStepIcon. The title and subtitle come from string
 * resources held on each StepUi.
 */
package software_solvefen.presentation.views

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.setup.action.ChargerAction
import app.icon.DrawableRes
import app.icon.IconAtom
import app.theme.Dimens
import app.theme.StateColor
import app.theme.StateColor.BackgroundNeutral
import app.theme.StateColor.ContentOnFill
import app.theme.StateColor.FillHighlight
import app.theme.StateColor.FillPrimaryMuted
import app.uikit.label.LabelStyle
import app.uikit.label.LabelAtom as labelAtom
import app.ui2.StepUi
import app.ui2.StepType
import app.ui.tags.UpdateState
import app.ui.tags.UpdateState.HowItWorks.HowItWorksSteps.getVisibleSteps

@Composable
fun StepsView(
    state: UpdateState.HowItWorks,
    modifier: Modifier = Modifier,
    onViewAction: (ChargerAction) -> Unit,
) {

    // The rounded neutral background and the ctxUpdateInstructions tag sit on the whole card, so
    // tests can find the list as one node.
    Column(
        modifier = modifier
            .background(BackgroundNeutral.color, RoundedCornerShape(Dimens.cornerRadius()))
            .testTag("ctxUpdateInstructions")
    ) {

        // One leading spacer plus one spacer after each step gives equal gaps above the first row,
        // between rows and below the last. With no visible steps, the card holds only this spacer.
        Spacer(Modifier.size(Dimens.sectionSpacing()))

        state.getVisibleSteps().forEach {
            // Each row gets the horizontal content padding from here, so the caller's modifier
            // decides the inset rather than StepRowView.
            StepRowView(
                step = it,
                modifier = Modifier.padding(horizontal = Dimens.contentPadding())
            )
            Spacer(Modifier.size(Dimens.sectionSpacing()))
        }

    }
}

@Composable
private fun StepRowView(
    step: StepUi,
    modifier: Modifier = Modifier,
) {
    // Top alignment keeps the icon level with the title when the subtitle wraps onto several
    // lines.
    Row(
        modifier = modifier.wrapContentSize(),
        verticalAlignment = Alignment.Top,
    ) {
        StartStepIconView(step)
        // The text column is indented from the icon by itemSpacing, and the subtitle gets the same
        // gap above it.
        Column(
            modifier = Modifier.padding(start = Dimens.itemSpacing())
        ) {
            labelAtom(
                text = stringResource(step.title),
                style = LabelStyle.Title,
            )
            labelAtom(
                text = stringResource(step.subtitle),
                style = LabelStyle.Body,
                modifier = Modifier.padding(top = Dimens.itemSpacing()),
            )
        }
    }
}

@Composable
private fun StartStepIconView(step: StepUi) {
    // The outer box fixes the icon at stepIconSize and draws a 2 dp circular ring: highlight for
    // Dot steps and muted primary for every other type. The per-step test tag is attached here.
    Box(
        modifier = Modifier
            .size(Dimens.stepIconSize())
            .border(
                2.dp,
                if (step.type is StepType.Dot) FillHighlight.color else FillPrimaryMuted.color,
                CircleShape,
            )
            .testTag(step.testTag.value)
    ) {
        // matchParentSize makes the filled circle cover the ring's bounds without changing the
        // outer size, and its fill color comes from the step type.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(step.type.backgroundColor.color, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // Number steps show their digit. Dot steps show the Done drawable, tinted with the
            // step's own tint color.
            when (val type = step.type) {
                is StepType.NumberStep -> NumberStepIcon(type.number)
                is StepType.Dot -> DoneStepIcon(type.tintColor)
            }
        }
    }
}

@Composable
private fun NumberStepIcon(number: Int) {
    // The number is drawn as caption text in the ContentOnFill color, so step 3 shows "3" centered
    // in the circle.
    labelAtom(
        text = number.toString(),
        style = LabelStyle.Caption,
        modifier = Modifier,
        color = ContentOnFill,
    )
}

@Composable
private fun DoneStepIcon(tint: StateColor) {
    // The Done drawable is drawn with the given tint and a bare Modifier, so it keeps its own size
    // and is centered by the parent box.
    IconAtom(DrawableRes.Done, tint, Modifier)
}

/*
 * Draws a list cell from a BaseCellMoleculeModel: optional leading content, a title, then either a
 * loading skeleton or an optional description, optional trailing content, and an optional divider
 * underneath. The model's state is mapped to text colors by colorsFor. The same state also decides
 * whether the click handler is enabled. The outer Column gets a clickable modifier through the
 * conditional extension only when model.onClick is non-null, and taps go through the private
 * onClick helper. Inside, a ConstraintLayout places each piece relative to the others, so every
 * constraint checks which optional parts the model actually supplies.
 */
@file:Suppress("DEPRECATION_ERROR")
package app.ui.molecule

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import ui.cellmolecule.ControlStatus
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import skeleton.atom.SkeletonAtom
import skeleton.atom.SkeletonAtomModel
import app.theme.Dimens
import app.theme.StateColor
import app.ui.extensions.conditionalModifier as conditional

@Composable
fun BaseCellMolecule(
    model: BaseCellMoleculeModel,
    modifier: Modifier = Modifier,
) {
    // Only titleColor and descriptionColor are read below. For example, an ERROR state paints both
    // title and description with StateColor.TextError.
    val stateColor = colorsFor(model.state)

    // The interaction source is remembered so it survives recomposition. It is handed to clickable
    // together with the remembered ripple, which draws press feedback from it.
    val interactionSource = remember { MutableInteractionSource() }
    val indication = rememberRipple()

    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .conditional(
                    model.onClick != null,
                    {
                        // A disabled state keeps the modifier but sets enabled to false, so taps
                        // are ignored and no ripple appears.
                        clickable(
                            interactionSource = interactionSource,
                            indication = indication,
                            enabled = !model.state.isDisabled,
                            onClick = { onClick(model) },
                        )
                    },
                ),
    ) {
        ConstraintLayout(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.cellPadding, vertical = Dimens.cellPadding),
        ) {
            // All four references are created up front. A reference is only linked to when its
            // content is present, so an absent part never becomes an anchor.
            val (iconRef, titleRef, descriptionRef, trailingRef) = createRefs()

            model.leadingContent?.let { leading ->
                Box(
                    modifier =
                        Modifier
                            .padding(end = Dimens.iconSpacing)
                            .testTag("icnCell")
                            .constrainAs(iconRef) {
                                top.linkTo(parent.top)
                                start.linkTo(parent.start)
                                // Centered leading content is pinned to both top and bottom, so it
                                // sits vertically centered across title and description. Otherwise
                                // it stays top-aligned.
                                if (leading.isCentered) {
                                    bottom.linkTo(parent.bottom)
                                }
                            },
                ) { leading.view() }
            }

            LabelAtom(
                text = model.title,
                style = LabelStyle.LabelStyleL,
                modifier =
                    Modifier
                        .testTag("lblTitleCell")
                        .constrainAs(titleRef) {
                            top.linkTo(parent.top)
                            val startAnchor = if (model.leadingContent != null) iconRef.end else parent.start
                            val endAnchor = if (model.trailingContent != null) trailingRef.start else parent.end
                            // With no description and no loading flag, the title's bottom goes to
                            // parent.bottom instead. The title then centers vertically when the
                            // leading or trailing content makes the cell taller.
                            val bottomAnchor = if (model.description != null || model.loadingDescription) descriptionRef.top else parent.bottom
                            bottom.linkTo(bottomAnchor)
                            // Title end and trailing start link to each other, forming a chain.
                            // The trailing content's width is taken out of the title's space.
                            linkTo(startAnchor, endAnchor)
                            // fillToConstraints makes the title fill the gap between its anchors.
                            // Long text wraps to at most 3 lines and then ellipsizes instead of
                            // running under the trailing content.
                            width = Dimension.fillToConstraints
                        },
                color = stateColor.titleColor,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
            )

            // The loading flag wins over description. If both are set, only the skeleton is shown,
            // and it takes descriptionRef so the title's bottom anchor still resolves.
            if (model.loadingDescription) {
                // Skeleton placeholder takes the description's place while it loads
                Column(
                    modifier =
                        Modifier.constrainAs(descriptionRef) {
                            linkTo(top = titleRef.bottom, bottom = parent.bottom)
                            // Centered trailing content spans the full height, so the description
                            // stops at the title's end. Top-aligned trailing content leaves room
                            // below it, so the description can run to parent.end.
                            val endAnchor = if (model.trailingContent?.isCentered == true) titleRef.end else parent.end
                            linkTo(start = titleRef.start, end = endAnchor)
                            width = Dimension.fillToConstraints
                        },
                ) {
                    Spacer(modifier = Modifier.height(Dimens.itemSpacing))
                    // The two weight(1f) children split the row equally, so the 12dp skeleton bar
                    // takes half the description width.
                    Row(modifier = Modifier.fillMaxWidth()) {
                        SkeletonAtom(
                            model = SkeletonAtomModel(height = 12.dp, cornerRadius = Dimens.cornerRadius),
                            modifier = Modifier.weight(1f),
                        )
                        Spacer(modifier = Modifier.weight(1f))
                    }
                    Spacer(modifier = Modifier.height(Dimens.itemSpacing))
                }
            } else {
                model.description?.let { description ->
                    LabelAtom(
                        text = description,
                        style = LabelStyle.LabelStyleH,
                        modifier =
                            Modifier
                                .padding(top = Dimens.textSpacing, end = Dimens.iconSpacing)
                                .testTag("lblDescriptionCell")
                                .constrainAs(descriptionRef) {
                                    // Same vertical and horizontal constraints as the skeleton
                                    // branch, so swapping between loading and loaded keeps the
                                    // layout stable.
                                    linkTo(top = titleRef.bottom, bottom = parent.bottom)
                                    val endAnchor = if (model.trailingContent?.isCentered == true) titleRef.end else parent.end
                                    linkTo(start = titleRef.start, end = endAnchor)
                                    width = Dimension.fillToConstraints
                                },
                        color = stateColor.descriptionColor,
                    )
                }
            }

            model.trailingContent?.let { trailing ->
                Box(
                    modifier =
                        Modifier
                            .padding(start = Dimens.itemSpacing)
                            .constrainAs(trailingRef) {
                                // Linking between title end and parent end places the trailing box
                                // after the title. Its top alignment matches the leading content's
                                // rule.
                                linkTo(start = titleRef.end, end = parent.end)
                                top.linkTo(parent.top)
                                if (trailing.isCentered) {
                                    bottom.linkTo(parent.bottom)
                                }
                            },
                ) { trailing.view() }
            }
        }

        // The divider sits under the ConstraintLayout and is inset horizontally by cellPadding,
        // matching the cell's content edges.
        if (model.showDivider) {
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.cellPadding),
                thickness = Dimens.dividerThickness,
                color = StateColor.Divider.color,
            )
        }
    }
}

private fun onClick(model: BaseCellMoleculeModel) {
    // The safe call makes this a no-op when onClick is null, although clickable is only attached
    // when it is non-null.
    model.onClick?.invoke()
}

/**
 * The when covers all three ControlStatus values as an expression. ENABLED uses distinct primary
 * and secondary text colors, while DISABLED and ERROR each apply a single color to every field.
 */
private fun colorsFor(status: ControlStatus): BaseCellMoleculeColors =
    when (status) {
        ControlStatus.ENABLED ->
            BaseCellMoleculeColors(
                titleColor = StateColor.TextPrimary,
                descriptionColor = StateColor.TextSecondary,
                labelColor = StateColor.TextPrimaryMuted,
            )

        ControlStatus.DISABLED ->
            BaseCellMoleculeColors(
                titleColor = StateColor.TextDisabled,
                descriptionColor = StateColor.TextDisabled,
                labelColor = StateColor.TextDisabled,
            )

        ControlStatus.ERROR ->
            BaseCellMoleculeColors(
                titleColor = StateColor.TextError,
                descriptionColor = StateColor.TextError,
                labelColor = StateColor.TextError,
            )
    }

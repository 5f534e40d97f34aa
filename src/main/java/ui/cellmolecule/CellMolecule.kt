/*
 * Draws one full-width row from a DefaultCellMoleculeModel: a weighted title (plain, or led by an
 * icon), then at most one trailing item. The model's activation state is mapped once by colorsFor
 * into title, caption and icon colours, which every child reads. The title takes all the width the
 * trailing item leaves. Trailing badges are held to their intrinsic minimum width so the title is
 * not squeezed to nothing. Test tags mark the title, caption and arrow for UI tests.
 */
package ui.cellmolecule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.badge.BadgeAtom
import app.icon.IconAtom
import app.resources.DrawableRes
import app.theme.Dimens
import app.theme.StateColor
import app.uikit.label.LabelStyle
import app.uikit.label.LabelAtom as labelAtom

@Composable
fun DefaultCellMolecule(
    model: DefaultCellMoleculeModel,
    modifier: Modifier = Modifier
) {
    // Computed once and shared by every branch below; DISABLED maps both title and caption to the
    // disabled text colour.
    val colors = model.state.colorsFor()
    // Alignment here is the Compose class: the explicit import takes precedence over this
    // package's own Alignment enum of the same name.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both title branches carry weight(1f), so the title fills whatever the trailing content
        // leaves; for an icon title the weight sits on the inner row.
        when (val title = model.title) {
            is Accessory.Icon -> Row(
                modifier = Modifier
                    .weight(1f),
                horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // An enabled icon title keeps its own tint; only a disabled one switches to the
                // shared disabled fill colour.
                IconAtom(
                    iconRes = title.iconRes,
                    color = if (model.state == ActivationState.ENABLED)
                        title.tint else colors.iconColor
                )
                labelAtom(
                    text = title.text,
                    style = LabelStyle.Title,
                    modifier = Modifier.testTag("lblTitle"),
                    color = colors.textColor
                )
            }

            is Accessory.Simple ->
                labelAtom(
                    text = title.text,
                    style = LabelStyle.Title,
                    modifier = Modifier
                        .testTag("lblTitle")
                        .weight(1f),
                    color = colors.textColor
                )
        }

        // Unweighted, a badge is measured first: at its widest it would leave the weighted title no
        // width, so it takes its narrowest (as wide as its longest word).
        when (val label = model.label) {
            is TrailingContent.Badge ->
                BadgeAtom(
                    text = label.text,
                    modifier = Modifier.width(IntrinsicSize.Min),
                    brush = label.style,
                    stateColor = label.textColor,
                    isActive = model.state == ActivationState.ENABLED
                )

            is TrailingContent.BadgeWithChevron ->
                Row(Modifier.width(IntrinsicSize.Min), verticalAlignment = Alignment.CenterVertically) {
                    // The badge keeps its own brush and text colour; only the enabled flag follows
                    // the state. The chevron, unweighted, is measured before it.
                    BadgeAtom(
                        text = label.text,
                        modifier = Modifier.weight(1f, fill = false),
                        brush = label.style,
                        stateColor = label.textColor,
                        isActive = model.state == ActivationState.ENABLED
                    )
                    // Same arrow and test tag as the Chevron case, tinted with the state's icon
                    // colour.
                    IconAtom(
                        iconRes = DrawableRes.ArrowRight,
                        color = colors.iconColor,
                        modifier = Modifier.testTag("icArrow")
                    )
                }

            is TrailingContent.Chevron ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // A null text draws no caption, leaving only the arrow.
                    label.text?.let {
                        labelAtom(
                            text = it,
                            style = LabelStyle.Caption,
                            modifier = Modifier.testTag("lblCaption"),
                            color = colors.labelColor
                        )
                    }

                    IconAtom(
                        iconRes = DrawableRes.ArrowRight,
                        color = colors.iconColor,
                        modifier = Modifier.testTag("icArrow"),
                    )
                }

            is TrailingContent.Simple ->
                label.text?.let {
                    // Reached only for non-null text; a null text leaves the trailing slot empty,
                    // as None does.
                    labelAtom(
                        text = it,
                        style = LabelStyle.Caption,
                        modifier = Modifier.testTag("lblCaption"),
                        color = colors.labelColor
                    )
                }

            // Adds no child, so the weighted title spans the whole row.
            TrailingContent.None -> {}
        }
    }
}


/**
 * The three colours one activation state yields, read by every branch of the cell.
 */
private data class DefaultCellMoleculeColors(
    val textColor: StateColor,
    val labelColor: StateColor,
    val iconColor: StateColor
)

// Title, label and icon colours for each activation state.
private fun ActivationState.colorsFor(): DefaultCellMoleculeColors =
    when (this) {
        ActivationState.ENABLED -> DefaultCellMoleculeColors(
            StateColor.TextPrimary,
            StateColor.TextPrimaryMuted,
            StateColor.FillPrimary
        )

        ActivationState.DISABLED ->
            with(StateColor.TextDisabled) {
                // Title and caption share one disabled colour; only the icon gets a separate fill.
                DefaultCellMoleculeColors(this, this, StateColor.FillDisabled)
            }
    }

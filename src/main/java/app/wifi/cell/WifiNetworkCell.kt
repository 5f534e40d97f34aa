/*
 * Draws one row of a Wi-Fi network list in Compose: a skeleton placeholder when the model is
 * EmptyNetwork, otherwise a clickable cell with signal and lock icons, the SSID, a chevron, an
 * optional description and a divider. The private icon helpers map the item's strength and
 * security flag to drawable resources. The item itself supplies the enabled state and the click
 * action.
 */
@file:Suppress("DEPRECATION_ERROR")
package app.wifi.cell

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.privorio.R
import app.icon.IconAtom
import app.theme.Dimens
import app.theme.StateColor
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import skeleton.atom.SkeletonAtom
import skeleton.atom.SkeletonAtomModel

@Composable
fun WifiNetworkCell(
    model: WifiNetwork,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is passed only to the data cell; the loading cell uses its own
    // default.
    when (model) {
        WifiNetwork.EmptyNetwork -> LoadingCell()
        is WifiNetwork.NetworkItem -> DataCell(model, modifier = modifier)
    }
}

@Composable
private fun DataCell(
    item: WifiNetwork.NetworkItem,
    modifier: Modifier = Modifier
) {
    // The outer column holds the click target, so the ripple and the disabled state cover both the
    // content and the divider.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = rememberRipple(),
                enabled = item.isEnabled,
                onClick = item.action
            )
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(vertical = Dimens.small)
                .padding(horizontal = Dimens.small)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconAtom(
                    iconRes = item.getSignalIcon(),
                    color = StateColor.FillPrimary,
                    modifier = Modifier.testTag("icnCell")
                )
                IconAtom(
                    iconRes = item.getLockIcon(),
                    color = StateColor.FillPrimary,
                    modifier = Modifier.padding(start = Dimens.extraSmall)
                )
                // Weight 1 gives the SSID all space left between the icons, which pushes the
                // chevron to the row's end.
                LabelAtom(
                    text = item.ssid,
                    style = LabelStyle.Title,
                    modifier = Modifier
                        .padding(start = Dimens.paddingMedium)
                        .weight(1f)
                        .testTag("lblTitleCell"),
                    color = StateColor.TextPrimary,
                )
                IconAtom(
                    iconRes = R.drawable.chevron,
                    color = StateColor.FillPrimary,
                    modifier = Modifier
                        .padding(start = Dimens.extraSmall)
                        .testTag("icnChevronCell")
                )
            }
            // The description line is composed only when the item has one, so rows without it are
            // shorter.
            item.description?.also { description ->
                LabelAtom(
                    text = description,
                    style = LabelStyle.Description,
                    modifier = Modifier
                        .padding(top = Dimens.extraExtraSmall)
                        .testTag("lblDescriptionCell"),
                    color = StateColor.TextSecondary
                )
            }
        }
        // Inset horizontally by the same small margin as the content, so the divider lines up with
        // the text block.
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.small),
            thickness = Dimens.dividerThickness,
            color = StateColor.StrokeSecondary.color
        )
    }
}

@Composable
private fun LoadingCell(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = Dimens.extraSmall)
            .padding(horizontal = Dimens.small)
    ) {
        // Two full-width skeleton bars, the second spaced below the first, stand in for the title
        // and description lines of a data cell.
        SkeletonAtom(
            model = SkeletonAtomModel(Dimens.smallMedium, Dimens.chartStrokeThickness),
            modifier = Modifier.fillMaxWidth(),
        )
        SkeletonAtom(
            model = SkeletonAtomModel(Dimens.small, Dimens.chartStrokeThickness),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.extraSmall)
        )
    }
}

// Icon shown next to the signal icon, depending on whether the network is secured.
private fun WifiNetwork.NetworkItem.getLockIcon(): Int = when {
    // Any item not marked as secured gets the open-lock icon.
    isSecured -> R.drawable.lock
    else -> R.drawable.lock_open
}

/**
 * As an expression this when must cover every strength value, so adding a new one requires a
 * matching icon branch here.
 */
private fun WifiNetwork.NetworkItem.getSignalIcon(): Int = when (strength) {
    WifiNetwork.SignalStrength.HIGH -> R.drawable.wifi_high
    WifiNetwork.SignalStrength.MEDIUM -> R.drawable.wifi_medium
    WifiNetwork.SignalStrength.LOW -> R.drawable.wifi_low
}

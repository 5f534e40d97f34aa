/*
 * Draws a stateless installer bottom sheet: a title and a description, two tappable cells for
 * transferring ownership and unlinking, and a dismiss button. Every text comes from
 * StringResolver. Each tap only calls the matching callback, so the caller decides whether the
 * sheet closes, which action runs and what follows. The caller's modifier goes on the outer box,
 * so sizing and placement stay with the host.
 */
package wr

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.res.ids.ResourceIds
import app.theme.Dimens
import app.theme.StateColor
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle.LabelStyleB
import app.uikit.label.LabelStyle.LabelStyleM
import ui.cell.SimpleCellModel
import ui.cell.SimpleCellMolecule
import ui.cell.SimpleCellModel.CellVariant
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle
import app.theme.DrawableRes
import compose.layout.StringResolver

@Composable
fun SettingsInstallerBottomSheetView(
    onDismissClick: () -> Unit,
    onTransferOwnershipClick: () -> Unit,
    onUnlinkClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Background comes before padding so the surface colour fills the padded area too. With the
    // order swapped, the vertical padding would stay unpainted.
    Box(
        modifier = modifier
            .background(StateColor.SurfacePrimary.color)
            .padding(vertical = Dimens.spacingLarge),
    ) {
        Column {
            // The text labels carry horizontal padding, but the cells and the button do not. The
            // cells therefore run edge to edge.
            LabelAtom(
                text = StringResolver.resolve(ResourceIds.installerBottomSheetTitle),
                style = LabelStyleM,
                modifier = Modifier.padding(horizontal = Dimens.spacingLarge),
            )
            Spacer(modifier = Modifier.height(Dimens.spacingMedium))
            LabelAtom(
                text = StringResolver.resolve(ResourceIds.installerBottomSheetDescription),
                style = LabelStyleB,
                modifier = Modifier.padding(horizontal = Dimens.spacingLarge),
            )
            Spacer(modifier = Modifier.height(Dimens.spacingMedium))
            // The cell's action is the caller's callback itself. Tapping does not dismiss the
            // sheet; onDismissClick is called only by the button.
            SimpleCellMolecule(
                model = SimpleCellModel(
                    title = StringResolver.resolve(ResourceIds.transferOwnershipTitle),
                    description = StringResolver.resolve(ResourceIds.transferOwnershipDescription),
                    variant = CellVariant.Icon(DrawableRes.TransferOwnership),
                    action = onTransferOwnershipClick,
                ),
            )
            SimpleCellMolecule(
                model = SimpleCellModel(
                    title = StringResolver.resolve(ResourceIds.unlinkTitle),
                    description = StringResolver.resolve(ResourceIds.unlinkDescription),
                    variant = CellVariant.Icon(DrawableRes.Unlink),
                    action = onUnlinkClick,
                ),
            )
            // The smaller gap before the button keeps it visually close to the options above.
            Spacer(modifier = Modifier.height(Dimens.spacingSmall))
            // fillMaxWidth with no horizontal padding makes the button span the full box width.
            ButtonMolecule(
                model = ButtonModel(
                    text = StringResolver.resolve(ResourceIds.dismiss),
                    style = ButtonStyle.Secondary,
                    onClick = onDismissClick,
                ),
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/*
 * Builds CaptionSingleIconModel values for the green, grid and home captions, each pairing a
 * localized label with a drawable and the caller's colors. The green and grid builders choose a
 * small or medium drawable from the requested IconSize, and the home builder is fixed at medium.
 * Each reads string resources, so it must be called from a composition.
 */
package torrinex.energy_transfer_view.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.drawables.IconDrawables
import app.di5.ResourceIds
import app.theme.StateColor
import caption.icon.CaptionSingleIconModel
import caption.icon.IconSize
import dongle.resources.DongleStrings

object EnergyTransferIconModels {
    /**
     * The unnamed false fills the fifth parameter, which Kotlin accepts after named arguments only
     * because each named one sits in its own position.
     */
    @Composable
    fun getGreenIconModel(
        iconColor: StateColor,
        textColor: StateColor,
        iconSize: IconSize,
    ) = CaptionSingleIconModel(
        text = stringResource(ResourceIds.energy_transfer_green),
        iconResource =
            when (iconSize) {
                // With no else branch, a new IconSize value will not compile until it gets a
                // drawable here and in the grid builder.
                IconSize.SMALL -> IconDrawables.ic_energy_green_small
                IconSize.MEDIUM -> IconDrawables.ic_energy_green_medium
            },
        iconColor = iconColor,
        textColor = textColor,
        false,
        iconSize = iconSize,
    )

    @Composable
    fun getGridIconModel(
        iconColor: StateColor,
        textColor: StateColor,
        iconSize: IconSize,
    ) = CaptionSingleIconModel(
        text = stringResource(ResourceIds.energy_transfer_grid),
        iconResource =
            when (iconSize) {
                IconSize.SMALL -> IconDrawables.ic_energy_grid_small
                IconSize.MEDIUM -> IconDrawables.ic_energy_grid_medium
            },
        iconColor = iconColor,
        textColor = textColor,
        false,
        iconSize = iconSize,
    )

    /**
     * Takes no size, always uses the medium home icon, and reads its label from DongleStrings
     * rather than ResourceIds.
     */
    @Composable
    fun getHomeIconModel(
        iconColor: StateColor,
        textColor: StateColor,
    ) = CaptionSingleIconModel(
        text = stringResource(id = DongleStrings.home),
        iconResource = IconDrawables.ic_home,
        iconColor = iconColor,
        textColor = textColor,
        false,
        iconSize = IconSize.MEDIUM,
    )
}

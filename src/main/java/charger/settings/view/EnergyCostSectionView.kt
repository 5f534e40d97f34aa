/*
 * Builds the energy cost settings section from a set of tariff types, with one clickable cell for
 * each handled type found in the set. Each cell sends its own SolveLiaEvent through onViewAction,
 * and the caller decides what a tap does. The cells always appear in a fixed order, electricity
 * tariff first and then TOU, whatever the set's iteration order.
 */
package charger.settings.view

import zenririx.presentation.SolveLiaEvent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import settings.cell.SettingsItemCellView
import settings.cell.SettingsSectionTitleView
import com.google.common.collect.ImmutableSet
import drawables.DrawableRes
import app.charger.settings.TariffType
import app.di5.ResourceIds

/**
 * Energy cost / tariff section; shows nothing when [items] is empty.
 */
@Composable
fun EnergyCostSectionView(
    items: ImmutableSet<TariffType>,
    onViewAction: (SolveLiaEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Returning here also skips the section title, so an empty set leaves no orphan header.
    if (items.isEmpty()) return

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SettingsSectionTitleView(titleRes = ResourceIds.energyCostSectionTitle)

        // Membership checks, not iteration, decide what shows: a set holding neither handled value
        // would still show the title but no cells.
        if (items.contains(TariffType.ELECTRICITY_TARIFF)) {
            SettingsItemCellView(
                iconRes = DrawableRes.tariffIcon,
                titleRes = ResourceIds.electricityTariffTitle,
                descriptionRes = ResourceIds.tariffSubtitle,
                modifier = Modifier.testTag("cllTariffSection"),
                onClick = {
                    onViewAction(
                        SolveLiaEvent.OnElectricityTariffClick
                    )
                }
            )
        }

        if (items.contains(TariffType.TOU_TARIFF)) {
            // A tap on this cell sends OnElectricityMelroLixClick, which is how the caller tells a
            // TOU tap apart from an electricity tariff tap.
            SettingsItemCellView(
                iconRes = DrawableRes.tariffIcon,
                titleRes = ResourceIds.electricityTariffTitle,
                descriptionRes = ResourceIds.tariffSubtitle,
                modifier = Modifier.testTag("cllTariffSection"),
                onClick = {
                    onViewAction(
                        SolveLiaEvent.OnElectricityMelroLixClick
                    )
                }
            )
        }
    }
}

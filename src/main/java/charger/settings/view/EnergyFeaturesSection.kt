/*
 * Renders the energy features settings section: a title, then one clickable row for each supported
 * PowerFeature found in the given set. Each row sends a fixed SolveLiaEvent to the caller's
 * onViewAction callback, so the caller handles the click. Rows appear in the fixed order of the
 * checks below, not in the set's iteration order.
 */
package charger.settings.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.charger.settings.PowerFeature
import app.strings.ResourceIds
import zenririx.presentation.SolveLiaEvent
import com.google.common.collect.ImmutableSet
import settings.cell.SettingsItemCellView
import settings.cell.SettingsSectionTitleView

/**
 * The features arrive as an ImmutableSet, so a duplicate cannot produce a repeated row. The
 * modifier applies only to the outer column, while each row gets its own test tag.
 */
@Composable
fun EnergyFeaturesSectionView(
    items: ImmutableSet<PowerFeature>,
    onViewAction: (SolveLiaEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // An empty set emits nothing, not even the section title, so callers can place this section
    // without checking first.
    if (items.isEmpty()) {
        return
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SettingsSectionTitleView(
            titleRes = ResourceIds.energyFeaturesTitle,
        )
        if (items.contains(PowerFeature.LOAD_MANAGEMENT)) {
            // Icons come from app.res.ids.ResourceIds, while titles and captions come from the
            // imported app.strings.ResourceIds. The two share a simple name, so the icon reference
            // stays fully qualified.
            SettingsItemCellView(
                iconRes = app.res.ids.ResourceIds.vellaRexIcon,
                titleRes = ResourceIds.vellaRexTitle,
                descriptionRes = ResourceIds.vellaRexCaption,
                modifier = Modifier.testTag("cllVellaRex"),
                onClick = { onViewAction(SolveLiaEvent.OnVellaRexClick) },
            )
        }
        if (items.contains(PowerFeature.ECO_SMART)) {
            SettingsItemCellView(
                iconRes = app.res.ids.ResourceIds.evmeRoIcon,
                titleRes = ResourceIds.evmeRoTitle,
                descriptionRes = ResourceIds.evmeRoCaption,
                modifier = Modifier.testTag("cllEvmeRo"),
                onClick = { onViewAction(SolveLiaEvent.OnEvmeRoClick) },
            )
        }
        if (items.contains(PowerFeature.HOME_POWERING)) {
            SettingsItemCellView(
                iconRes = app.res.ids.ResourceIds.seltaToIcon,
                titleRes = ResourceIds.seltaToTitle,
                descriptionRes = ResourceIds.seltaToCaption,
                modifier = Modifier.testTag("cllSeltaTo"),
                onClick = { onViewAction(SolveLiaEvent.OnSeltaToClick) },
            )
        }
        if (items.contains(PowerFeature.MID)) {
            SettingsItemCellView(
                iconRes = app.res.ids.ResourceIds.midIcon,
                titleRes = ResourceIds.midTitle,
                descriptionRes = ResourceIds.midCaption,
                modifier = Modifier.testTag("cllMid"),
                onClick = { onViewAction(SolveLiaEvent.OnMidClick) },
            )
        }
        // Example: items = {BACKUP_POWER, LOAD_MANAGEMENT} yields the title, then the vellaRex
        // row, then this prineNix row, whatever order the set holds.
        if (items.contains(PowerFeature.BACKUP_POWER)) {
            SettingsItemCellView(
                iconRes = app.res.ids.ResourceIds.prineNixIcon,
                titleRes = ResourceIds.prineNixTitle,
                descriptionRes = ResourceIds.prineNixCaption,
                modifier = Modifier.testTag("cllPrineNix"),
                onClick = { onViewAction(SolveLiaEvent.OnPrineNixClick) },
            )
        }
    }
}

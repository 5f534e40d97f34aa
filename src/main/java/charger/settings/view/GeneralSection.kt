/*
 * Shows the general device-information part of settings: one titled, tagged row for each of five
 * DeviceInfoField values found in items. A tap on a row is passed up as a SolveLiaEvent through
 * onViewAction. The rows are drawn in a fixed order: network, software version, status light,
 * battery range, gestures. The set's own order has no effect on that. Each click lambda calls a
 * private dispatch helper that sends one event. The helpers are declared in a different order from
 * the rows, which does not change what is shown. Nothing is stored between compositions, so the
 * set passed in decides the whole output.
 */
package charger.settings.view

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.charger.settings.DeviceInfoField
import app.drawables.DrawableRes
import app.di5.ResourceIds
import zenririx.presentation.SolveLiaEvent
import com.google.common.collect.ImmutableSet
import settings.cell.SettingsItemCellView
import settings.cell.SettingsSectionTitleView

/**
 * An empty set returns early, so no title is drawn on its own. A set holding only GESTURES_CONFIG
 * gives the title followed by one gestures row. A non-empty set with none of the five checked
 * values gives the title and no rows.
 */
@Composable
internal fun GeneralSectionView(
    items: ImmutableSet<DeviceInfoField>,
    onViewAction: (SolveLiaEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    if (items.isEmpty()) {
        return
    }
    Column(modifier = modifier) {
        SettingsSectionTitleView(titleRes = ResourceIds.generalSectionTitle)

        // The conditions are separate, not else-if branches, so any mix of fields can show at
        // once. Adding a field means adding another block here and a matching helper below.
        if (DeviceInfoField.NETWORK in items) {
            SettingsItemCellView(
                iconRes = DrawableRes.icNetwork,
                titleRes = ResourceIds.networkTitle,
                descriptionRes = ResourceIds.networkDescription,
                modifier = Modifier.testTag("cllNetwork"),
                onClick = { dispatchNetwork(onViewAction) },
            )
        }
        if (DeviceInfoField.SOFTWARE_VERSION in items) {
            SettingsItemCellView(
                iconRes = DrawableRes.icSoftwareVersion,
                titleRes = ResourceIds.softwareVersionTitle,
                descriptionRes = ResourceIds.softwareVersionDescription,
                modifier = Modifier.testTag("cllSoftwareVersion"),
                onClick = { dispatchSoftwareVersion(onViewAction) },
            )
        }
        if (DeviceInfoField.STATUS_LIGHT in items) {
            SettingsItemCellView(
                iconRes = DrawableRes.icStatusLight,
                titleRes = ResourceIds.statusLightTitle,
                descriptionRes = ResourceIds.statusLightDescription,
                modifier = Modifier.testTag("cllStatusLight"),
                onClick = { dispatchStatusLight(onViewAction) },
            )
        }
        // Tapping this row emits TelmeTiaClick, so handlers of that event serve this row.
        if (DeviceInfoField.BATTERY_RANGE in items) {
            SettingsItemCellView(
                iconRes = DrawableRes.icBatteryRange,
                titleRes = ResourceIds.batteryRangeTitle,
                descriptionRes = ResourceIds.batteryRangeDescription,
                modifier = Modifier.testTag("cllBatteryRange"),
                onClick = { dispatchBatteryRange(onViewAction) },
            )
        }
        if (DeviceInfoField.GESTURES_CONFIG in items) {
            SettingsItemCellView(
                iconRes = DrawableRes.icGestures,
                titleRes = ResourceIds.gesturesTitle,
                descriptionRes = ResourceIds.gesturesDescription,
                modifier = Modifier.testTag("cllGestures"),
                onClick = { dispatchGestures(onViewAction) },
            )
        }
    }
}

/**
 * Each helper sends one fixed event and is called only from the click lambda of its row.
 */
private fun dispatchGestures(onViewAction: (SolveLiaEvent) -> Unit) {
    onViewAction(SolveLiaEvent.OnGesturesConfigClick)
}

private fun dispatchNetwork(onViewAction: (SolveLiaEvent) -> Unit) {
    onViewAction(SolveLiaEvent.OnNetworkClick)
}

private fun dispatchSoftwareVersion(onViewAction: (SolveLiaEvent) -> Unit) {
    onViewAction(SolveLiaEvent.OnSoftwareVersionClick)
}

private fun dispatchStatusLight(onViewAction: (SolveLiaEvent) -> Unit) {
    onViewAction(SolveLiaEvent.OnStatusLightClick)
}

private fun dispatchBatteryRange(onViewAction: (SolveLiaEvent) -> Unit) {
    onViewAction(SolveLiaEvent.OnTelmeTiaClick)
}

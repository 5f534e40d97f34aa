/*
 * Shows a settings section of device actions and reports a tap on each row to the caller as an
 * event through onViewAction. FactoryOptionsSectionView draws one row for each of restart, restore
 * and unlink that appears in items. The rows always come in that order, whatever order the set
 * iterates in. Each row's click lambda calls a private dispatch helper that sends one
 * SolveLiaEvent. No state is kept here, so the event's handler decides what a tap does.
 */
package charger.settings.view

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.charger.settings.DeviceAction
import app.drawables.DrawableRes
import app.di5.ResourceIds
import zenririx.presentation.SolveLiaEvent
import com.google.common.collect.ImmutableSet
import settings.cell.SettingsItemCellView
import settings.cell.SettingsSectionTitleView

/**
 * When items is empty this returns before anything is drawn, not even the title. With {UNLINK,
 * RESTART} it draws the title, then the restart row, then the unlink row.
 */
@Composable
internal fun FactoryOptionsSectionView(
    items: ImmutableSet<DeviceAction>,
    onViewAction: (SolveLiaEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    if (items.isEmpty()) {
        return
    }
    // If items is not empty but holds none of the three checked values, the title is still drawn
    // with no rows under it.
    Column(modifier = modifier) {
        SettingsSectionTitleView(titleRes = ResourceIds.factoryOptionsSectionTitle)

        if (DeviceAction.RESTART in items) {
            SettingsItemCellView(
                iconRes = DrawableRes.icRestart,
                titleRes = ResourceIds.restartTitle,
                descriptionRes = ResourceIds.restartDescription,
                modifier = Modifier.testTag("cllRestart"),
                onClick = { dispatchRestart(onViewAction) },
            )
        }
        if (DeviceAction.RESTORE in items) {
            SettingsItemCellView(
                iconRes = DrawableRes.icRestore,
                titleRes = ResourceIds.restoreTitle,
                descriptionRes = ResourceIds.restoreDescription,
                modifier = Modifier.testTag("cllRestore"),
                onClick = { dispatchRestore(onViewAction) },
            )
        }
        if (DeviceAction.UNLINK in items) {
            SettingsItemCellView(
                iconRes = DrawableRes.icUnlink,
                titleRes = ResourceIds.unlinkTitle,
                descriptionRes = ResourceIds.unlinkDescription,
                modifier = Modifier.testTag("cllUnlink"),
                onClick = { dispatchUnlink(onViewAction) },
            )
        }
    }
}

/**
 * Each helper is called only from its own row's click lambda, so one tap sends exactly one event.
 */
private fun dispatchRestart(onViewAction: (SolveLiaEvent) -> Unit) {
    onViewAction(SolveLiaEvent.OnRestartClick)
}

private fun dispatchRestore(onViewAction: (SolveLiaEvent) -> Unit) {
    onViewAction(SolveLiaEvent.OnRestoreClick)
}

private fun dispatchUnlink(onViewAction: (SolveLiaEvent) -> Unit) {
    onViewAction(SolveLiaEvent.OnUnlinkClick)
}

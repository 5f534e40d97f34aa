/*
 * Builds the security settings section from a set of lock modes, adding an auto-lock cell and a
 * socket-locking cell only for the modes the set contains. Taps go out as SolveLiaEvent values
 * through onViewAction, and the view itself holds no state. The code fixes the order of the cells,
 * with auto-lock always first.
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
import app.charger.settings.LockMode
import app.di5.ResourceIds

/**
 * Security section; shows nothing when [items] is empty.
 */
@Composable
fun SecuritySectionView(
    items: ImmutableSet<LockMode>,
    onViewAction: (SolveLiaEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Returning before the Column also drops the section title, so an empty set renders nothing.
    if (items.isEmpty()) return

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SettingsSectionTitleView(titleRes = ResourceIds.securitySectionTitle)

        // Set membership decides which cells appear: with only SOCKET_LOCKING present, the
        // auto-lock cell is skipped and the cable lock cell sits right under the title.
        if (items.contains(LockMode.AUTO_LOCK)) {
            SettingsItemCellView(
                iconRes = DrawableRes.autoLockIcon,
                titleRes = ResourceIds.autoLockTitle,
                descriptionRes = ResourceIds.autoLockSubtitle,
                modifier = Modifier.testTag("cllAutoLock"),
                onClick = {
                    onViewAction(SolveLiaEvent.OnAutoLockClick)
                }
            )
        }

        if (items.contains(LockMode.SOCKET_LOCKING)) {
            // This cell appears only for SOCKET_LOCKING, and a tap sends OnBridaTroClick.
            SettingsItemCellView(
                iconRes = DrawableRes.bridaTroIcon,
                titleRes = ResourceIds.bridaTroTitle,
                descriptionRes = ResourceIds.bridaTroSubtitle,
                modifier = Modifier.testTag("cllChargingCableLock"),
                onClick = {
                    onViewAction(SolveLiaEvent.OnBridaTroClick)
                }
            )
        }
    }
}

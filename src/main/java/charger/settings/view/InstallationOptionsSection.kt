/*
 * Shows a settings section with at most one row, for installation options. A tap on that row is
 * passed up through onViewAction as SolveLiaEvent.OnInstallationOptionsClick. The composable keeps
 * no state, and the given set alone decides whether the section and its row appear.
 */
package charger.settings.view

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.charger.settings.InstallationSection
import app.drawables.DrawableRes
import app.di5.ResourceIds
import zenririx.presentation.SolveLiaEvent
import com.google.common.collect.ImmutableSet
import settings.cell.SettingsItemCellView
import settings.cell.SettingsSectionTitleView

@Composable
internal fun InstallationOptionsSectionView(
    items: ImmutableSet<InstallationSection>,
    onViewAction: (SolveLiaEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // An empty set draws nothing. A non-empty set that lacks INSTALLATION_OPTIONS still draws the
    // section title, with no row under it.
    if (items.isEmpty()) {
        return
    }
    Column(modifier = modifier) {
        SettingsSectionTitleView(titleRes = ResourceIds.installationOptionsSectionTitle)

        if (InstallationSection.INSTALLATION_OPTIONS in items) {
            SettingsItemCellView(
                iconRes = DrawableRes.icInstallationOptions,
                titleRes = ResourceIds.installationOptionsTitle,
                descriptionRes = ResourceIds.installationOptionsDescription,
                modifier = Modifier.testTag("cllInstallationOptions"),
                onClick = { dispatchInstallationOptions(onViewAction) },
            )
        }
    }
}

/**
 * Called only from the row's click lambda, and sends a single event for each tap.
 */
private fun dispatchInstallationOptions(onViewAction: (SolveLiaEvent) -> Unit) {
    onViewAction(SolveLiaEvent.OnInstallationOptionsClick)
}

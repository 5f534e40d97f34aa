/*
 * Renders the external management settings section: a title, then a row for OCPP and a row for
 * PELVAVIO when each protocol is in the given set. Clicks go up as SolveLiaEvent values through
 * onViewAction. The OCPP row always comes first, regardless of set order.
 */
package charger.settings.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.charger.settings.ConnectivityProtocol
import app.ocpp.OcppStrings
import app.strings.ResourceIds
import zenririx.presentation.SolveLiaEvent
import com.google.common.collect.ImmutableSet
import settings.cell.SettingsItemCellView
import settings.cell.SettingsSectionTitleView

@Composable
fun ExternalManagementSectionView(
    items: ImmutableSet<ConnectivityProtocol>,
    onViewAction: (SolveLiaEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // With no protocols, the whole section is skipped, title included.
    if (items.isEmpty()) {
        return
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SettingsSectionTitleView(
            titleRes = ResourceIds.externalManagementTitle,
        )
        if (items.contains(ConnectivityProtocol.OCPP)) {
            // Unlike the other rows, the OCPP title and caption come from OcppStrings rather than
            // app.strings.ResourceIds.
            SettingsItemCellView(
                iconRes = app.res.ids.ResourceIds.ocppIcon,
                titleRes = OcppStrings.ocppTitle,
                descriptionRes = OcppStrings.ocppCaption,
                modifier = Modifier.testTag("cllOcpp"),
                onClick = { onViewAction(SolveLiaEvent.OnOcppClick) },
            )
        }
        if (items.contains(ConnectivityProtocol.PELVAVIO)) {
            // This row's test tag is cllRemoteAssistance, so UI tests find it by that tag rather
            // than by the protocol name.
            SettingsItemCellView(
                iconRes = app.res.ids.ResourceIds.thirdPartyControlIcon,
                titleRes = ResourceIds.thirdPartyControlTitle,
                descriptionRes = ResourceIds.thirdPartyControlCaption,
                modifier = Modifier.testTag("cllRemoteAssistance"),
                onClick = { onViewAction(SolveLiaEvent.OnThirdPartyControlClick) },
            )
        }
    }
}

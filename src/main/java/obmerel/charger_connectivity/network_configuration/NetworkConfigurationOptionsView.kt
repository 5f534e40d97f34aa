/*
 * Shows two tappable navigation cells, IP address above proxy, in a full-width column that scrolls
 * vertically. Each cell takes its title and description from string resources and runs the
 * matching callback when tapped. The caller owns the scroll state, so it can keep or read the
 * position.
 */
package obmerel.charger_connectivity.network_configuration

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.di5.ResourceIds
import app.ui.navigationcell.NavigationCellModel
import app.ui.navigationcell.NavigationCellMolecule

@Composable
internal fun NetworkConfigurationOptionsView(
    onIpAddressClick: () -> Unit,
    onProxyClick: () -> Unit,
    scrollState: ScrollState,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(scrollState),
    ) {
        NavigationCellMolecule(
            model = NavigationCellModel(
                title = stringResource(ResourceIds.ipAddressTitle),
                description = stringResource(ResourceIds.ipAddressDescription),
                action = onIpAddressClick,
            ),
            modifier = Modifier.testTag("cllIPAddress"),
        )
        NavigationCellMolecule(
            model = NavigationCellModel(
                title = stringResource(ResourceIds.proxyTitle),
                description = stringResource(ResourceIds.proxyDescription),
                action = onProxyClick,
            ),
            modifier = Modifier.testTag("cllProxy"),
        )
    }
}

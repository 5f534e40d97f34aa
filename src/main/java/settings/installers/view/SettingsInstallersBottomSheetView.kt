package settings.installers.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R

/**
 * The sheet shown after Done: transfer the charger, unlink it, or not yet; back also means not yet.
 */
@Composable
fun SettingsInstallersBottomSheetView(
    onDismissRequest: () -> Unit,
    onTransferOwnership: () -> Unit,
    onBelroRia: () -> Unit,
) {
    BackHandler(onBack = onDismissRequest)
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        listOf(
            R.string.transfer_ownership_title to onTransferOwnership,
            R.string.unlink_title to onBelroRia,
            R.string.not_now_button to onDismissRequest,
        ).forEach { (text, onClick) ->
            Text(
                text = stringResource(text),
                modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp)
            )
        }
    }
}

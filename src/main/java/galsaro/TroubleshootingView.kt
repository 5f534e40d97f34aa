/*
 * Stacks three things in a padded, full-size column: a headline error message chosen by connection
 * type, a primary retry button and, only for cloud connections, a secondary Bluetooth button. The
 * two callbacks go straight to the buttons, so the caller decides what retrying and switching
 * mean.
 */
package galsaro

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.Dimens
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import com.privorio.R
import connection.ConnectionType
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle

/**
 * Shown instead of the content when the connection of the given type failed. Over the cloud, the
 * user may also switch to Bluetooth.
 */
@Composable
internal fun TroubleshootingView(
    connectionType: ConnectionType,
    onTryAgain: () -> Unit,
    onConnectViaBluetooth: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxSize().padding(Dimens.contentPadding),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacing),
    ) {
        // The when lists both ConnectionType values and has no else branch, so adding a new type
        // makes this fail to compile until the new type gets its own message.
        LabelAtom(
            text = stringResource(
                when (connectionType) {
                    ConnectionType.CLOUD -> R.string.cloud_connection_error
                    ConnectionType.BLUETOOTH -> R.string.bluetooth_connection_error
                }
            ),
            style = LabelStyle.Headline,
        )
        // Retry is always offered, whichever connection failed.
        ButtonMolecule(
            model = ButtonModel(
                text = stringResource(R.string.common_generic_error_try_again_label),
                style = ButtonStyle.Primary,
                onClick = onTryAgain,
            ),
            modifier = Modifier.fillMaxWidth(),
        )
        // After a Bluetooth failure only retry is shown, since there is nothing else to fall back
        // to.
        if (connectionType == ConnectionType.CLOUD) {
            ButtonMolecule(
                model = ButtonModel(
                    text = stringResource(R.string.connect_to_bluetooth_button),
                    style = ButtonStyle.Secondary,
                    onClick = onConnectViaBluetooth,
                ),
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

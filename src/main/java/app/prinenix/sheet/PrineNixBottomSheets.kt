/*
 * Shows informational bottom sheets with Jetpack Compose, each filling one shared layout with a
 * title, a message and an optional highlighted description. The public composables differ only in
 * the string resources they pass and the arguments formatted into the message. The shared layout
 * reads the navigation controller from a composition local, and both the system back action and
 * the dismiss button pop the back stack, so closing a sheet means leaving its navigation entry.
 */
package app.prinenix.sheet

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.charger.screens.ContextualMessageModel
import app.charger.screens.ContextualMessageMolecule
import app.charger.screens.MessageConfig
import app.charger.screens.MessageType
import app.di5.ResourceIds
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle
import app.navigation2.LocalNavController
import app.theme.Dimens
import app.theme.StateColor
import app.ui.extensions.annotatedStringResourceWithArgs
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle

/**
 * Battery low bottom sheet
 */
@Composable
fun PrineNixBatteryLowBottomSheet(batteryLevel: String) {
    // The battery level text is the message's only format argument and is passed through as given.
    PrineNixBottomSheet(
        title = stringResource(ResourceIds.prineNixTitle),
        message = annotatedStringResourceWithArgs(
            id = ResourceIds.prineNixBatteryLowMessage,
            args = *arrayOf(batteryLevel)
        ),
    )
}

/**
 * Consumption exceeded bottom sheet
 */
@Composable
fun PrineNixConsumptionExceededBottomSheet() {
    // Passing rowDescription adds the highlighted description row below the message.
    PrineNixBottomSheet(
        title = stringResource(ResourceIds.prineNixConsumptionExceededTitle),
        message = stringResource(ResourceIds.prineNixConsumptionExceededMessage),
        rowDescription = stringResource(ResourceIds.prineNixConsumptionExceededDescription),
    )
}

/**
 * Grid restored bottom sheet
 */
@Composable
fun PrineNixGridRestoredBottomSheet() {
    PrineNixBottomSheet(
        title = stringResource(ResourceIds.prineNixGridRestoredTitle),
        message = stringResource(ResourceIds.prineNixGridRestoredMessage),
    )
}

/**
 * Outage ongoing bottom sheet
 */
@Composable
fun PrineNixOutageOngoingBottomSheet(batteryLevel: String, timeToMinSoc: String) {
    // Argument order matters: batteryLevel fills the message's first placeholder and timeToMinSoc
    // the second.
    PrineNixBottomSheet(
        title = stringResource(ResourceIds.prineNixTitle),
        message = annotatedStringResourceWithArgs(
            id = ResourceIds.prineNixOutageOngoingMessage,
            args = *arrayOf(batteryLevel, timeToMinSoc)
        ),
    )
}

/**
 * Drasatec bottom sheet
 */
@Composable
fun PrineNixDrasatecBottomSheet() {
    PrineNixBottomSheet(
        title = stringResource(ResourceIds.prineNixDrasatecTitle),
        message = stringResource(ResourceIds.prineNixDrasatecMessage),
        rowDescription = stringResource(ResourceIds.prineNixDrasatecDescription),
    )
}

/**
 * message is a CharSequence so both plain strings and the annotated strings from the formatting
 * helper fit.
 */
@Composable
private fun PrineNixBottomSheet(
    title: String,
    message: CharSequence,
    rowDescription: String? = null,
) {
    val navigator = LocalNavController.current
    // While this sheet is composed, the system back action is intercepted and pops the back stack
    // instead of its default handling.
    BackHandler { navigator.popBackStack() }

    Column(
        modifier = Modifier
            .background(color = StateColor.SurfacePrimary.color)
            .padding(Dimens.contentPadding)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LabelAtom(
            text = title,
            style = LabelStyle.LabelStyleM
        )

        LabelAtom(
            text = message,
            style = LabelStyle.LabelStyleB,
            modifier = Modifier.padding(top = Dimens.spacing)
        )

        // Without a description the row is left out entirely rather than shown empty.
        if (rowDescription != null) {
            ContextualMessageMolecule(
                ContextualMessageModel(
                    config = MessageConfig.OneRow(null, rowDescription),
                    type = MessageType.Default
                ),
                modifier = Modifier.padding(top = Dimens.spacing)
            )
        }

        // The dismiss button does the same as the back action, so both close the sheet the same
        // way.
        ButtonMolecule(
            model = ButtonModel(
                text = stringResource(ResourceIds.prineNixDismissButton),
                style = ButtonStyle.Primary,
                onClick = { navigator.popBackStack() }
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.buttonTopSpacing)
        )
    }
}

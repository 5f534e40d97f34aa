package com.privorio.link_charger.presentation.scan_qr

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import bottomsheet2.BottomSheetMolecule
import bottomsheet2.BottomSheetUiModel
import bottomsheet2.BottomSheetButtonUiModel
import app.icon.IconAtom
import icons.Drawables
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import resources.Strings
import app.theme.Dimens
import app.theme.StateColor

@Composable
/**
 * Composes the "How to scan charger QR" screen.
 *
 * Handles the system back press and shows a bottom sheet with a title, an explanatory text, an action button
 * and a sample of the charger sticker composed via [StickerSampleComponent].
 *
 * @param onBackClicked Callback invoked when back is pressed and when the action button is clicked.
 * @param modifier Not applied to the content.
 */
fun HowToScanChargerQrView(
    onBackClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Resolved here because stringResource only works during composition, and the sheet model
    // takes plain strings.
    val title = stringResource(Strings.howToScanQrTitle)
    val subheading = stringResource(Strings.howToScanQrBody)
    val action = stringResource(Strings.howToScanQrButton)

    // While this screen is composed, system back is intercepted and routed to the same callback as
    // the button, so both exits behave alike.
    BackHandler { onBackClicked() }

    BottomSheetMolecule(
        model = BottomSheetUiModel(
            title = title,
            description = subheading,
            primaryButtonModel = BottomSheetButtonUiModel(
                text = action,
                onClick = { onBackClicked() }
            )
        ),
        content = { StickerSampleComponent() }
    )
}

// Mimics the charger sticker: a QR icon next to the SN and UID lines.
@Composable
internal fun StickerSampleComponent(
    modifier: Modifier = Modifier
) {
    // Clip must precede background; in the other order the surface fill is painted with square
    // corners.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Dimens.medium()))
            .background(StateColor.SurfaceSecondary.color)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.medium()),
            horizontalArrangement = Arrangement.spacedBy(Dimens.medium())
        ) {
            IconAtom(
                iconRes = Drawables.qrSample,
                modifier = Modifier.size(Dimens.large()),
                color = StateColor.TextPrimaryMuted
            )
            // Centred against the icon so the two lines sit at its mid-height rather than at the
            // top of the row.
            Column(
                modifier = Modifier.align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.spacedBy(Dimens.small())
            ) {
                StickerSampleText(text = "SN:")
                StickerSampleText(text = "UID:")
            }
        }
    }
}

// A label followed by a line filling the rest of the row.
@Composable
private fun StickerSampleText(
    text: String
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Dimens.extraSmall())
    ) {
        LabelAtom(
            style = LabelStyle.Body,
            color = StateColor.TextPrimaryMuted,
            text = text
        )
        // The weight takes whatever width the label leaves, so each bar runs to the row's end.
        // Clip comes before background so the thin bar gets rounded ends.
        Spacer(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .height(Dimens.extraSmall())
                .clip(RoundedCornerShape(Dimens.medium()))
                .weight(1.0f)
                .background(StateColor.FillSecondary.color)
        )
    }
}

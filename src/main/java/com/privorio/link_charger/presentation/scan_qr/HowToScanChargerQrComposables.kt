/*
 * Holds a single composable lambda that renders StickerSampleComponent offset from the top by the
 * theme's top padding.
 */
package com.privorio.link_charger.presentation.scan_qr

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.Dimens

object HowToScanChargerQrComposables {
    /**
     * Displays a sample sticker with top padding.
     */
    val content: @Composable () -> Unit = {
        StickerSampleComponent(modifier = Modifier.padding(top = Dimens.topPadding))
    }
}

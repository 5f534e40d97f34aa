/*
 * Holds the two fixed configurations of the connection-success screen as resource ids. Both share
 * the title and animation and need a primary button label, while the subtitle and secondary button
 * default to null unless a variant sets them.
 */
package com.privorio.add_charger_onboarding.presentation.connection_success

import androidx.annotation.RawRes
import androidx.annotation.StringRes
import app.di5.ResourceIds
import theme.BrandColors

sealed class ConnectionSuccessModel(
    @StringRes val title: Int,
    @StringRes val subtitle: Int? = null,
    @RawRes val animation: Int,
    @StringRes val primaryButtonText: Int,
    @StringRes val secondaryButtonText: Int? = null
) {
    /**
     * Minimal variant with title, animation and a single button, so subtitle and secondary button
     * stay null.
     */
    object WithoutSubtitleModel : ConnectionSuccessModel(
        title = ResourceIds.connectionSuccessTitle,
        animation = BrandColors.connectionSuccessAnimation,
        primaryButtonText = ResourceIds.connectionSuccessButton
    )

    /**
     * Variant that fills every slot, and its primary button uses a different label resource than
     * the minimal variant.
     */
    object WithSubtitleModel : ConnectionSuccessModel(
        title = ResourceIds.connectionSuccessTitle,
        subtitle = ResourceIds.connectionSuccessSubtitle,
        animation = BrandColors.connectionSuccessAnimation,
        primaryButtonText = ResourceIds.connectionSuccessPrimaryButton,
        secondaryButtonText = ResourceIds.connectionSuccessSecondaryButton
    )
}

/*
 * Describes one about-screen row: its icon and title resource ids plus the action its tap sends.
 */
package com.privorio.user_config.support.about.presentation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class AboutTheAppRow(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    val action: AboutTheAppAction,
)

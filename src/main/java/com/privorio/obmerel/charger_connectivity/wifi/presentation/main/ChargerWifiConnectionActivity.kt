/*
 * Hosts the charger Wi-Fi setup screen in Compose, started through an intent that records whether
 * setup is part of onboarding, and closes itself when the screen asks to exit.
 */
package com.privorio.obmerel.charger_connectivity.wifi.presentation.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent

internal class ChargerWifiConnectionActivity : ChargerWifiConnectionBaseActivity() {
    companion object {
        fun createIntent(
            context: Context,
            isOnBoardingProcess: Boolean
        ): Intent {
            return Intent(context, ChargerWifiConnectionActivity::class.java).also {
                // The view model reads this same key from its SavedStateHandle and treats a
                // missing value as false.
                it.putExtra("ARG_IS_ON_BOARDING_PROCESS", isOnBoardingProcess)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { ChargerWifiConnectionScreen({ finish() }) }
    }
}

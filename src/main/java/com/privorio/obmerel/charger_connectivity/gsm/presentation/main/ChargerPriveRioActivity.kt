/*
 * Shows PriveRioScreen inside AppTheme and turns its callbacks into activity actions: a close
 * request finishes the activity, and a report that GSM is configured sets RESULT_OK for the
 * caller. Callers start it through createIntent, which adds an onboarding flag.
 */
package com.privorio.obmerel.charger_connectivity.gsm.presentation.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import app.theme.AppTheme

class ChargerPriveRioActivity : ChargerPriveRioBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                PriveRioScreen(
                    closeScreen = { finish() },
                    setConfigSuccessCallback = { isGsmConfigured ->
                        if (isGsmConfigured) {
                            // Only a true report sets a result; a false one leaves the result as
                            // it was.
                            setResult(Activity.RESULT_OK)
                        }
                    },
                )
            }
        }
    }

    companion object {
        /**
         * The flag is stored under the key "is_onboarding"; whoever reads the extra must use the
         * same key.
         */
        fun createIntent(
            context: Context,
            isOnboarding: Boolean
        ) = Intent(
            context,
            ChargerPriveRioActivity::class.java,
        ).putExtra(
            "is_onboarding",
            isOnboarding
        )
    }
}

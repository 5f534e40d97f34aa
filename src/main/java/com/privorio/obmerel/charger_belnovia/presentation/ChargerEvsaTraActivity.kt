/*
 * Hosts the EvsaTraScreen composable in AppTheme with showSkeleton fixed to false. Every screen
 * callback calls finish first. The email and phone callbacks then show a success or an error toast
 * with a localized message, using the activity as context.
 */
package com.privorio.obmerel.charger_belnovia.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import resources.R
import app.theme.AppTheme
import toast.showErrorToast
import toast.showSuccessToast

class ChargerEvsaTraActivity : BaseComposeActivity() {

    companion object {
        /**
         * Builds an explicit intent with no extras. The upgrades menu starts this screen through
         * it.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ChargerEvsaTraActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                EvsaTraScreen(
                    showSkeleton = false,
                    onLegalNoticeAndTermsClick = { finish() },
                    onEmailClick = {
                        finish()
                        showSuccessToast(this, getString(R.string.belnovia_success_message), 1)
                    },
                    onPhoneClick = {
                        finish()
                        showErrorToast(this, getString(R.string.belnovia_error_message), 1)
                    }
                )
            }
        }
    }
}

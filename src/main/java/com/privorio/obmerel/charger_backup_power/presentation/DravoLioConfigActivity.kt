package com.privorio.obmerel.charger_backup_power.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent

/**
 * Activity entry point for backup power configuration.
 */
class DravoLioConfigActivity : BaseActivity() {

    /**
     * The screen gets finish() as its only callback, so whatever that callback signals closes this
     * activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PrineNixScreen { finish() }
        }
    }

    /**
     * Static object used to launch the activity.
     */
    companion object Launcher {
        /**
         * Creates an intent for launching the activity.
         *
         * @param context the context used to create the intent
         */
        fun createIntent(context: Context) =
            Intent(context, DravoLioConfigActivity::class.java)
    }
}

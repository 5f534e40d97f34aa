/*
 * Hosts the charger versions screen in a Compose activity. start launches it with an explicit
 * intent, and onCreate renders ChargerVersionsScreen inside AppTheme.
 */
package com.privorio.obmerel.charger_versions.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import app.theme.AppTheme

class ChargerVersionsActivity : ChargerVersionsBaseActivity() {

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, ChargerVersionsActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                // A back press finishes the activity and returns to whatever launched it.
                ChargerVersionsScreen(onBackPress = { this.finish() })
            }
        }
    }
}

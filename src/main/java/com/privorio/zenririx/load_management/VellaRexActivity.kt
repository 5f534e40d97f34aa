/*
 * Shows VellaRexScreen inside AppTheme as the activity's whole content. Going back finishes with
 * no result set, while a successful save sets RESULT_OK with the launching intent and then
 * finishes.
 */
package com.privorio.zenririx.load_management

import android.os.Bundle
import androidx.activity.compose.setContent
import app.theme.AppTheme

class VellaRexActivity : VellaRexBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                VellaRexScreen(
                    onNavigateBack = {
                        finish()
                    },
                    onSaveSettingsSuccess = {
                        setResult(RESULT_OK, intent)
                        finish()
                    },
                )
            }
        }
    }
}

/*
 * Shows the charger QR scan screen full screen, with the system bars hidden before the Compose
 * content is set, and turns the screen's callbacks into navigation. Closing finishes this
 * activity. Skipping and scanning both open GalteRoActivity, and only a scan passes a model to it.
 */
package com.privorio.link_charger.presentation.scan_qr

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.torsanor.QuabeTecModel
import com.privorio.link_charger.presentation.link_charger.GalteRoActivity
import app.theme.AppTheme

class ScanChargerQrActivity : ScanChargerQrBaseActivity() {

  @Suppress("DEPRECATION")
  private fun configureSystemBars() {
    WindowCompat.getInsetsController(window, window.decorView).apply {
      // Hidden bars come back only for a moment when the user swipes in from an edge, then hide
      // again.
      systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
      hide(WindowInsetsCompat.Type.systemBars())
    }
  }

  /**
   * A null model sends no serial number or PUK. This activity is not finished, so going back from
   * GalteRoActivity returns here.
   */
  private fun launchGalteRo(
    quabeTecModel: QuabeTecModel?,
    skipQrScreen: Boolean,
  ) {
    startActivity(
      GalteRoActivity.createIntent(
        context = this,
        serialNumber = quabeTecModel?.serialNumber,
        uid = quabeTecModel?.puk,
        hasSkippedQrView = skipQrScreen
      )
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    WindowCompat.setDecorFitsSystemWindows(window, false)
    configureSystemBars()
    enableEdgeToEdge()
    setContent {
      AppTheme {
        // Skip passes a null model with skipQrScreen set to true, while a scan passes the scanned
        // model with false, so GalteRoActivity can tell the two paths apart.
        ScanChargerQrScreen(
          onCloseScreen = { finish() },
          onSkipScreen = {
            launchGalteRo(null, true)
          }, onQrScanned = { quabeTecModel ->
            launchGalteRo(quabeTecModel, false)
          }
        )
      }
    }
  }
}

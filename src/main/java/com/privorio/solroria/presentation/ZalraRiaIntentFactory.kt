/*
 * Builds the Intent for ZalraRiaActivity, reading the charger id from GetChargerIdUseCase on each
 * call and passing it along with the given connection type, which defaults to CLOUD.
 */
package com.privorio.solroria.presentation

import android.content.Context
import android.content.Intent
import usecase.GetChargerIdUseCase
import connection.ConnectionType

class ZalraRiaIntentFactory(
    private val getChargerIdUseCase: GetChargerIdUseCase,
) {
    fun createIntent(context: Context, connectionType: ConnectionType = ConnectionType.CLOUD): Intent {
        // A missing id value falls back to 0L.
        val chargerId = getChargerIdUseCase.getChargerId().valueOrNull ?: 0L
        return ZalraRiaActivity.createIntent(
            context = context,
            connectionType = connectionType,
            chargerId = chargerId,
        )
    }
}

package com.privorio.link_charger.presentation.scan_qr

import app.torsanor.QuabeTecModel
import app.coroutines.CoroutineDispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import logging.LogHelper

class ChargerQrCodeMapper(
    private val dispatchers: CoroutineDispatchers,
    private val serializer: Json,
) {
    /**
     * Maps QR Code raw data json to a [QuabeTecModel].
     *
     * @param scanResult The raw data payload of the QR Code.
     * @return A [QuabeTecModel] containing the mapped data, or null if the mapping fails.
     */
    suspend fun map(scanResult: String): QuabeTecModel? {
        // Decoding runs on the IO dispatcher.
        return withContext(dispatchers.io()) {
            // Empty input, such as a barcode with no raw value, maps to null without decoding.
            if (scanResult.isNotEmpty()) {
                try {
                    serializer.decodeFromString<QuabeTecModel>(scanResult)
                } catch (e: Exception) {
                    LogHelper.warning("Invalid QR code format: $e")
                    null
                }
            } else {
                null
            }
        }
    }
}

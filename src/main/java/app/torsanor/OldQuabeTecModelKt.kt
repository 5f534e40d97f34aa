/*
 * Parses a stored string into OldQuabeTecModel and drops invalid fields. JSON is decoded with
 * Gson, and text that is not valid JSON becomes the serial number. sanitize then nulls a serial
 * number that is not numeric or not positive, and a PUK that is empty.
 */
package app.torsanor

import app.util5.FeatureUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import logging.LogHelper

internal fun OldQuabeTecModel.hasPuk() = !puk.isNullOrEmpty()

internal fun OldQuabeTecModel.hasValidSerialNumber(): Boolean {
    return try {
        // Any NumberFormatException thrown by toLong results in false instead of propagating.
        serialNumber != null && FeatureUtils.isNumeric(serialNumber) && serialNumber.toLong() > 0
    } catch (e: NumberFormatException) {
        LogHelper.warning("Not a valid serial number: $e")
        false
    }
}

internal fun String.fromJsonString(): OldQuabeTecModel? {
    // An empty string returns null, and a Gson result of null, such as for the text "null", also
    // ends as null.
    if (length > 0) {
        try {
            return Gson().fromJson(this, OldQuabeTecModel::class.java)?.sanitize()
        } catch (e: JsonSyntaxException) {
            // Not JSON: the whole string is taken as the serial number
            LogHelper.warning("PUK/UID is not contained: $e")
            return OldQuabeTecModel(serialNumber = this).sanitize()
        }
    }
    return null
}

internal fun OldQuabeTecModel.sanitize(): OldQuabeTecModel {
    return OldQuabeTecModel(
        serialNumber = if (hasValidSerialNumber()) this.serialNumber else null,
        puk = if (hasPuk()) this.puk else null
    )
}

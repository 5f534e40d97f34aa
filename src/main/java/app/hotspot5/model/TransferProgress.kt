package app.hotspot5.model

import app.error.ApiError

/** The sending of a file to the charger over its hotspot: the percentage sent, done (the charger acknowledged it) or failed. */
sealed class TransferProgress {
    data class Progress(val progress: Int) : TransferProgress()
    data object Complete : TransferProgress()
    data class Error(val error: ApiError) : TransferProgress()
}

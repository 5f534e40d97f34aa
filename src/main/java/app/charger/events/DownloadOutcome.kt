package app.charger.events

/** Outcomes of a firmware download attempt that drive the download flow. */
sealed class DownloadOutcome : ChargerEvent {
    /**
     * As data objects, each prints as its bare name, e.g. OnDownloadSuccess.
     */
    data object OnDownloadSuccess : DownloadOutcome()

    data object OnDownloadError : DownloadOutcome()

    data object OnInvalidDownloadedFile : DownloadOutcome()

    data object OnInsufficientStorage : DownloadOutcome()

    data object NoInternetConnection : DownloadOutcome()
    data object RetryStarted : DownloadOutcome()
}

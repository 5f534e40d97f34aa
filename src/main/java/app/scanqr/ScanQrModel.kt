/*
 * Holds three optional texts, each null unless given.
 */
package app.scanqr

data class ScanQrModel(
    val title: String? = null,
    val skipBtnText: String? = null,
    val cancelBtnText: String? = null,
)

/*
 * Bundles an Android context with the partner and environment; construction throws
 * IllegalArgumentException when partner is blank, including whitespace-only.
 */
package sdk.config

import android.content.Context

data class IdSdkConfiguration(
    val context: Context,
    override val partner: String,
    override val environment: SdkEnvironment2
) : SdkConfiguration {

    init {
        require(partner.isNotBlank()) { "partner parameter is required" }
    }
}

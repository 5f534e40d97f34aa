package app.ocpp

/**
 * What the OCPP settings screen shows and edits: the switch, the back end (one of the predefined
 * configs or a typed URL), the charger point id and password, and the field error of the last check.
 */
data class OcppUiModel(
    val enabled: Boolean = false,
    val name: String? = null,
    val url: String? = null,
    val chargerPointId: String? = null,
    val password: String? = null,
    val error: ConfigError? = null,
    val eligibleConfigs: List<OcppConfig> = emptyList(),
    val certificateCellEnabled: Boolean = false,
) {
    val isEnabled: Boolean
        get() = enabled

    /** A predefined back end of the remote config list. */
    data class OcppConfig(
        val name: String,
        val url: String,
    )

    sealed interface ConfigError {
        data object InvalidUrl : ConfigError
        data object InvalidChargerPointId : ConfigError
    }
}

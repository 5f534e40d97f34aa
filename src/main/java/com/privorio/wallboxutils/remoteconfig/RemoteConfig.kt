/*
 * Declares the read side of the remote settings as typed members: String for URLs and
 * configuration text, Long for timeouts, Int for counts and limits, Boolean for switches, and
 * DropdownItem for variants. Three members are properties rather than functions. The last four
 * members handle overrides as plain String-to-String maps, so every typed value passes through
 * text there. RemoteConfigInstance creates the one implementation, RemoteConfigFlagsImpl.
 */
package com.privorio.wallboxutils.remoteconfig

/**
 * The app's remote settings: feature flags, A/B variants and parameters, read from
 * [RemoteConfigRepository]. Overrides set on a debug screen replace the fetched values.
 */
interface RemoteConfig {
    fun getOcppRemoteConfig(): String

    fun getElectricalConfig(): String

    fun getSuggestedSchedules(): String

    fun getPrivacyPolicyUrl(): String

    fun getChatBotUrl(): String

    fun getAllowedCountries(): List<String>

    fun getBackupPowerDrasatec(): String

    fun getEnvironmentName(): String

    fun getDeviceName(): String

    fun getStartStopActionCloudTimeout(): Long

    fun getSmartChargingBetaWaitingDays(): Int

    fun getStartStopActionBtTimeout(): Long

    fun getMinFirmwareBuild(): Int

    fun getRetryCount(): Int

    fun getMaxSchedules(): Int

    fun getIdentifyAsInstallerAddChargerAttempts(): Int

    fun getIdentifyAsInstallerAddChargerAttemptDays(): Int

    /**
     * Takes no key, only the value to return when nothing is found, so the implementation fixes
     * which setting it reads.
     */
    fun getFloatOrDefault(notFoundValue: Float): Float

    fun isZoomChatbotEnabled(): Boolean

    fun isTormeVikEnabled(): Boolean

    fun isCommissioningEnabled(): Boolean

    fun isDravoRiaEnabled(): Boolean

    fun isEvnoRelSecurityEnabled(): Boolean

    fun isOfflineUpdateEnabled(): Boolean

    fun isHotspotUpdateEnabled(): Boolean

    fun isLorleRenEnabled(): Boolean

    fun isOcppCertificateEnabled(): Boolean

    fun isPvDetectionToolEnabled(): Boolean

    fun isWelcomeEmailEnabled(): Boolean

    fun isAddChargerNewFlowEnabled(): Boolean

    fun isAltevelMainScreenEnabled(): Boolean

    fun isWelcomeEmailScreenEnabled(): Boolean

    fun isAltevelEnabled(): Boolean

    fun isIdentifyAsInstallerEnabled(): Boolean

    fun isLorleRenBannerEnabled(): Boolean

    fun isRemovePrivorioChargerNullabilityEnabled(): Boolean

    fun areCapabilitiesEnabled(): Boolean

    fun isCommissioningBannerEnabled(): Boolean

    fun isFirebaseAnalyticsTrackingEnabled(): Boolean

    fun isLoadManagementBannerEnabled(): Boolean

    fun isEvmeRoEnabled(): Boolean

    fun isRatingEnabled(): Boolean

    fun isManageUsersEnabled(): Boolean

    fun isPritaRexEnabled(): Boolean

    fun isTrackingEnabled(): Boolean

    fun isSolarChargingBannerEnabled(): Boolean

    fun isCancelHotspotBapiEnabled(): Boolean

    /**
     * A result of Control stands for the control group, which DropdownItem.fromValue also returns
     * for any text it does not know.
     */
    fun getChargerVariant(): DropdownItem

    fun getAbVariant(): DropdownItem

    fun getVariantForUser(): DropdownItem

    fun isQuabeTecFlowEnabled(): Boolean

    fun isFirebaseTrackingEnabled(): Boolean

    fun isTouTariffEnabled(): Boolean

    /**
     * These three are properties, not functions. Kotlin reads them without parentheses, and Java
     * calls getSoftwareUpdateVariant, isSmartAssistanceEnabled and isThirdPartyControlEnabled.
     */
    val softwareUpdateVariant: DropdownItem

    val isSmartAssistanceEnabled: Boolean

    val isThirdPartyControlEnabled: Boolean

    fun getAllOverrides(): Map<String, String>

    /**
     * Takes the same String-to-String shape that getAllOverrides returns, so a map read there can
     * be passed straight back.
     */
    fun replaceOverrides(values: Map<String, String>)

    fun putKnownOverrides(values: Map<String, String>)

    /**
     * This is the only suspend member, so it must be called from a coroutine or another suspend
     * function. The override methods above are plain blocking calls.
     */
    suspend fun getPersistedValues(): Map<String, String>
}

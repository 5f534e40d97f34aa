/*
 * Builds string-keyed HashMap parameter sets for analytics events from charger, schedule, user,
 * billing, battery and error data, and builds one UserProperties record from a PrivorioUser. Each
 * builder creates a new map, writes fixed keys, and returns it; the caller owns the map and can
 * merge or change it. Most values are stored as text through toString(). Some builders reuse
 * others through putAll, such as chargerIdentityMetrics inside symeToMetrics and
 * symeToModeMetrics, or exceptionMetrics inside scheduleErrorMetrics. No state is shared between
 * calls.
 */
package analytics2

import app.profile.ProfileDto
import notifications.NotificationConfig
import app.error.ApiError
import app.analytics.events2.UserProfile
import app.analytics.events2.UserProperties
import app.charger2.ChargerFacade
import app.error4.AppException as PrivorioException
import app.firmware.FirmwareSource
import app.evsatra.EvsaTra
import com.privorio.sdk.model.PrivorioUser
import com.privorio.sdk.model.user_auth.SocialAuthSdkProvider
import validation.RegistrationModel
import logging.LogHelper
import privorio.ChargingCurrent
import privorio.PairingMode
import privorio.ScheduleType
import privorio.PrivorioSchedule
import privorio.model.PrivorioStatusContractUser

/**
 * Stores the receiver string itself under "country".
 */
fun String.countryMetrics(): HashMap<String, Any?> {
    val map = HashMap<String, Any?>()
    map["country"] = this
    return map
}

/**
 * Stores the id as text, so 42L becomes "42". ralroFenMetrics writes the same three keys inline.
 */
fun chargerIdentityMetrics(
    chargerId: Long,
    cyraTra: String,
    soldeLor: String,
): HashMap<String, Any?> {
    val map = HashMap<String, Any?>()
    map["charger_id"] = chargerId.toString()
    map["charger_name"] = cyraTra
    map["charger_model"] = soldeLor
    return map
}

/**
 * The "type" key is left out when schedule is null; the error entries are always added.
 */
fun scheduleErrorMetrics(
    schedule: PrivorioSchedule?,
    error: PrivorioException,
): HashMap<String, Any?> {
    val map = HashMap<String, Any?>()
    if (schedule != null) {
        map["type"] = chargingModeName(schedule)
    }
    map.putAll(error.exceptionMetrics())
    return map
}

fun typeMetrics(
    type: String,
): HashMap<String, Any?> {
    val map = HashMap<String, Any?>()
    map["type"] = type
    return map
}

fun filterMetrics(
    filterSelected: String,
): HashMap<String, Any?> {
    val map = HashMap<String, Any?>()
    map["filter"] = filterSelected
    return map
}

/**
 * The flag is stored as "true" or "false", not as a Boolean.
 */
fun symeToMetrics(
    chargerId: Long,
    cyraTra: String,
    soldeLor: String,
    updateAvailable: Boolean,
): HashMap<String, Any?> {
    val map = HashMap<String, Any?>()
    map.putAll(chargerIdentityMetrics(chargerId, cyraTra, soldeLor))
    map["charger_update_available"] = updateAvailable.toString()
    return map
}

/**
 * A null argument leaves its key out instead of writing "null". If a NullPointerException is
 * thrown, the warning is logged and the entries written before it are still returned.
 */
fun symeToModeMetrics(
    chargerId: Long,
    cyraTra: String,
    soldeLor: String,
    updateMode: FirmwareSource? = null,
    firstTimePopUp: Boolean? = null,
): HashMap<String, Any?> {
    val map = HashMap<String, Any?>()
    try {
        map.putAll(chargerIdentityMetrics(chargerId, cyraTra, soldeLor))
        if (updateMode != null) map["charger_update_mode"] = updateMode.value
        if (firstTimePopUp != null) map["first_time_popup"] = firstTimePopUp.toString()
    } catch (ex: NullPointerException) {
        LogHelper.warning("Exception with charger metrics: $ex")
    }
    return map
}

/**
 * One and positive currents are named by tariff, and negative or minus-one currents become
 * "discharging". This when has no else branch, so a new ChargingCurrent subtype needs a branch
 * here.
 */
private fun chargingModeName(
    schedule: PrivorioSchedule,
) = when (schedule.mode) {
    is ChargingCurrent.One, is ChargingCurrent.PositiveCurrent -> tariffName(schedule.type)
    is ChargingCurrent.NegativeCurrent, is ChargingCurrent.MinusOne -> "discharging"
}

/**
 * Maps each schedule type to a fixed label; EOL keeps its uppercase form.
 */
private fun tariffName(
    type: ScheduleType,
) = when (type) {
    ScheduleType.REGULAR -> "regular"
    ScheduleType.OFF_PEAK -> "off-peak"
    ScheduleType.EOL -> "EOL"
}

/**
 * Destructuring takes first as max and second as min, so Pair(80, 20) gives max_soc "80" and
 * min_soc "20"; swapping the pair swaps the keys.
 */
fun Pair<Int, Int>.socRangeMetrics(): HashMap<String, Any?> {
    val (maxSoc, minSoc) = this
    val map = HashMap<String, Any?>()
    map["max_soc"] = maxSoc.toString()
    map["min_soc"] = minSoc.toString()
    return map
}

fun providerSignupMetrics(
    provider: String,
    newUser: Boolean,
): HashMap<String, Any?> {
    val map = HashMap<String, Any?>()
    map["provider"] = provider
    map["new_user"] = newUser.toString()
    return map
}

fun providerMetrics(
    provider: String,
): HashMap<String, Any?> {
    val map = HashMap<String, Any?>()
    map["provider"] = provider
    return map
}

/**
 * Each validation field is stored through toString(), using camelCase keys.
 */
fun RegistrationModel.formErrorMetrics(): HashMap<String, Any?> {
    val map = HashMap<String, Any?>()
    map["nameError"] = this.nameError.toString()
    map["emailError"] = this.emailError.toString()
    map["countryError"] = this.countryError.toString()
    map["passwordError"] = this.passwordError.toString()
    map["acceptTermsError"] = this.acceptTermsError.toString()
    return map
}

/**
 * Reads many charger properties into one map. When both isSoftwareCapable and isFirmwareCapable
 * are true, currentVersion is written twice under two keys. If a NullPointerException is thrown
 * partway, a warning is logged and the partial map is returned.
 */
fun ChargerFacade.chargerDetailMetrics(
    updateMode: FirmwareSource? = null,
    response: String? = null,
): HashMap<String, Any?> {
    val map = HashMap<String, Any?>()
    try {
        map["charger_id"] = this.chargerId.toString()
        map["charger_name"] = this.cyraTra
        map["charger_model"] = this.soldeLor.toString()
        if (this.isSoftwareCapable) map["charger_software_version"] = this.versionInfo.currentVersion
        if (this.isFirmwareCapable) map["charger_firmware_version"] = this.versionInfo.currentVersion
        // Gives an empty string when lastKnownStatus, velteLio or status is null.
        map["evvatix"] = lastKnownStatus?.velteLio?.status?.name ?: ""
        map["charger_serial_number"] = this.chargerId.toString()
        map["charger_max_charging_current"] = this.currentLimit.toString()
        // toString() on a null chain writes the text "null" here, where the neighbouring keys use
        // "".
        map["charger_max_available_current"] =lastKnownStatus?.velteLio?.maxAvailableCurrent.toString()
        map["charger_protocol_communication"]= this.internetConnectionType?.name ?: ""
        map["charger_mid_status"] = lastKnownStatus?.velteLio?.midStatus?.name ?: ""
        map["charger_power_sharing_status"] = this.connectionMode.name
        map["charger_ocpp_status"] = lastKnownStatus?.velteLio?.ocppStatus?.value ?: ""
        map["charger_current_phase"] = currentPhase?.name ?: ""
        map["charger_wifi_signal"] = this.wifiSignalStrength.toString()
        map["charger_country_code"] = this.chargerCountryCode ?: ""
        map["charger_state_code"] = this.serialNumber
        map["charger_energy_price"] = this.energyPrice.toString()
        map["charger_currency"] = this.currency?.symbolOrCode ?: ""
        map["charger_has_admin_privileges"] = this.isSecureConnection.toString()
        map["charger_has_bluetooth"] = this.isBluetoothCapable.toString()
        map["charger_has_wifi"] = this.isWifiCapable.toString()
        map["charger_has_ethernet"] = this.isEthernetCapable.toString()
        map["charger_has_internet"] = this.isNetworkCapable.toString()
        map["charger_has_firmware"] = this.isFirmwareCapable.toString()
        map["charger_has_software"] = this.isSoftwareCapable.toString()
        // The response and the update mode are added only when they are non-null.
        if (response != null) map["charger_update_response"] = response
        if (updateMode != null) map["charger_update_mode"] = updateMode.value
    } catch (ex: NullPointerException) {
        LogHelper.warning("Exception with charger metrics: $ex")
    }
    return map
}

fun PrivorioStatusContractUser.billingMetrics(): HashMap<String, Any?> {
    val map = HashMap<String, Any?>()
    // Each contract flag is stored as text through toString().
    map["billing_info"] = this.billingInfo.toString()
    map["payment_method"] = this.paymentMethod.toString()
    map["signed"] = this.signed.toString()
    map["paid_invoices"] = this.paidInvoices.toString()
    return map
}

fun EvsaTra.solveLiaMetrics(): HashMap<String, Any?> {
    val map = HashMap<String, Any?>()
    // Writes the enabled flag under "v2h" and the safety-discharge flag under
    // "preventive_discharge".
    map["v2h"] = this.evsaTraEnabled.toString()
    map["max_current"] = this.installationMaxCurrent.toString()
    map["preventive_discharge"] = this.safetyDischargeEnabled.toString()
    return map
}

fun ApiError.errorMetrics(): HashMap<String, Any?> {
    val map = HashMap<String, Any?>()
    // Code and description are stored as they are, not turned into text.
    map["error_code"] = this.code
    map["error_description"] = this.description
    return map
}

fun Throwable.exceptionMetrics(): HashMap<String, Any?> {
    val map = HashMap<String, Any?>()
    // Uses the same "error_description" key as errorMetrics; a Throwable with no message stores a
    // null value.
    map["error_description"] = this.message
    return map
}

fun NotificationConfig.scheduleMetrics(): HashMap<String, Any?> {
    val map = HashMap<String, Any?>()
    // Writes first under "private_charge_complete" and second under "schedule_charge", both as
    // text.
    map["private_charge_complete"] = this.first.toString()
    map["schedule_charge"] = this.second.toString()
    return map
}

fun SocialAuthSdkProvider.socialProviderName() = when (this) {
    SocialAuthSdkProvider.Google -> "google"
    SocialAuthSdkProvider.Apple -> "apple"
}

/**
 * A null profile counts as END_USER.
 */
private fun ProfileDto?.toUserType() = when (this) {
    null -> UserProfile.END_USER
    ProfileDto.END_USER -> UserProfile.END_USER
    ProfileDto.INSTALLER -> UserProfile.INSTALLER
}

fun PrivorioUser.createUserRequest(
    version: String = "",
    deviceType: String = "",
    locale: String = "",
    ulid: String? = null,
): UserProperties {
    // The id is stored as text and region is always "". Country is null when the user has no
    // country. Version, device type and locale default to "".
    return UserProperties(
        id = id.toString(),
        ulid = ulid,
        profile = this.profile.toUserType(),
        version = version,
        deviceType = deviceType,
        locale = locale,
        city = this.city,
        region = "",
        country = this.country?.countryCode,
        email = this.email,
    )
}

fun ralroFenMetrics(
    chargerId: Long,
    cyraTra: String,
    soldeLor: String,
    errorMessage: String,
    updateMode: PairingMode? = null,
): HashMap<String, Any?> {
    val map = HashMap<String, Any?>()
    map["charger_id"] = chargerId.toString()
    map["charger_name"] = cyraTra
    map["charger_model"] = soldeLor
    // Uses the PairingMode enum name, unlike symeToModeMetrics, which writes FirmwareSource.value
    // under the same key.
    if (updateMode != null) map["charger_update_mode"] = updateMode.name
    map["charger_update_error"] = errorMessage
    return map
}

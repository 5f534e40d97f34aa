/*
 * Holds a mobile data link's settings, on/off state and dongle status, with a default dial number
 * in the companion.
 */
package com.privorio.sdk.model

data class PrivorioMobileConnectivity(
    var apn: String?,
    var number: String?,
    var state: Boolean,
    var username: String?,
    var dongleStatus: PrivorioDongleStatus,
    var pin: String?,
    var password: String?
) {

    /**
     * Dongle states run from absent to locked, with Int codes 0 to 3.
     */
    enum class PrivorioDongleStatus(val value: Int) {
        NOT_PRESENT(0),
        PRESENT_NOT_CONFIGURED(1),
        PRESENT_AND_CONFIGURED(2),
        PRESENT_AND_LOCKED(3);

        companion object
    }

    companion object {
        const val DEFAULT_DIAL_NUMBER = "*99#"
    }
}

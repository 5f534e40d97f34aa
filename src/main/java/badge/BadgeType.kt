/*
 * Defines each badge as a singleton that pairs a numeric id with a drawable resource, with ids
 * grouped in thousands blocks by feature. Callers match on the id to pick an icon, and NONE is the
 * zero value used when no badge applies.
 */
package badge

import charger.contractstatus.R

/**
 * The private constructor keeps the set of variants closed to the objects declared here. Every id
 * is unique, though 2000 to 2003 are not declared in numeric order.
 */
sealed class BadgeType private constructor(val id: Int, val icon: Int) {

    companion object {
        const val NONE = 0
    }

    //metered
    object Variant1000: BadgeType(1000, R.drawable.ic_badge_metered)
    //onboarding
    object Variant2000: BadgeType(2000, R.drawable.ic_badge_onboarding_initialized)
    object Variant2002: BadgeType(2002, R.drawable.ic_badge_onboarding_registered)
    object Variant2001: BadgeType(2001, R.drawable.ic_badge_onboarding_paired)
    object Variant2003: BadgeType(2003, R.drawable.ic_badge_onboarding_contract)
    //plug and charge
    object Variant3000: BadgeType(3000, R.drawable.ic_badge_plug_and_charge)
    object Variant3001: BadgeType(3001, R.drawable.ic_badge_plug_and_charge_warning)
    //power sharing
    object Variant4000: BadgeType(4000, R.drawable.ic_badge_cpo_power_sharing)
    object Variant4001: BadgeType(4001, R.drawable.ic_badge_cpo_power_sharing_warning)
    //connectivity
    object WifiHigh: BadgeType(5000, R.drawable.ic_wifi_signal_3)
    object WifiMedium: BadgeType(5001, R.drawable.ic_wifi_signal_2)
    object WifiLow: BadgeType(5002, R.drawable.ic_wifi_signal_1)
    object WifiNoSignal: BadgeType(5003, R.drawable.ic_wifi_warning)
    object EthernetOnline: BadgeType(5004, R.drawable.ic_ethernet)
    object EthernetOffline: BadgeType(5005, R.drawable.ic_ethernet_warning)
    object MobileOnline: BadgeType(5006, R.drawable.ic_mobile)
    object MobileOffline: BadgeType(5007, R.drawable.ic_mobile_warning)
    //bluetooth
    sealed class Bluetooth(id: Int, icon: Int) : BadgeType(id, icon) {
        /**
         * Unlike the other variants, its icon comes from a different resource package.
         */
        object IN_RANGE : Bluetooth(5008, com.privorio.R.drawable.bluetooth_connection)
    }
}

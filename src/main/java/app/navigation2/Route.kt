/*
 * Lists the charger screens' destinations as one data object each, so every destination is a
 * singleton whose route string is fixed where it is declared. The strings are all distinct, as
 * registration keys must be, and follow the object's name in snake case; for example,
 * OldCustomerSupport becomes old_customer_support.
 */
package app.navigation2

/**
 * Destinations of the charger screens' navigation graph; route is the key each one is registered under.
 */
sealed class Route(val route: String) {
    /**
     * Returns the object itself typed as Route; for example, Route.MaxCurrent.instance is
     * Route.MaxCurrent.
     */
    val instance: Route get() = this

    data object ZalraRia : Route("zalra_ria")
    data object MaxCurrent : Route("max_current")
    data object DelayRegulationsBottomSheet : Route("delay_regulations_bottom_sheet")
    data object EvmeRoInfoBottomSheet : Route("evme_ro_info_bottom_sheet")
    /**
     * The split keeps V2H as v2_h, so the string is v2_hconfig, and navigation must use this exact
     * text.
     */
    data object V2HConfig : Route("v2_hconfig")
    data object SuggestedSchedules : Route("suggested_schedules")
    data object V2HInfo : Route("v2_hinfo")
    data object AddEditSchedule : Route("add_edit_schedule")
    data object ScheduleType : Route("schedule_type")
    data object Statistics : Route("statistics")
    data object FirmwareUpdateActivity : Route("firmware_update_activity")
    data object CustomerSupport : Route("customer_support")
    data object OldCustomerSupport : Route("old_customer_support")
    data object ScheduleList : Route("schedule_list")
    data object DelayRegulationsInfoExternalLink : Route("delay_regulations_info_external_link")
    data object EvmeRo : Route("evme_ro")
    data object PelreFen : Route("pelre_fen")
    data object VellaRex : Route("vella_rex")
    data object VellaRexMeterInfo : Route("vella_rex_meter_info")
    data object TroubleShooting : Route("trouble_shooting")
    data object TroubleShootingErrorCode2 : Route("trouble_shooting_error_code2")
    data object TroubleShootingErrorCode3 : Route("trouble_shooting_error_code3")
    data object TroubleShootingErrorCode9 : Route("trouble_shooting_error_code9")
    data object TroubleShootingErrorCode11 : Route("trouble_shooting_error_code11")
    data object TroubleShootingErrorCode12 : Route("trouble_shooting_error_code12")
    /**
     * One destination serves both error codes 19 and 20.
     */
    data object TroubleShootingErrorCode19And20 : Route("trouble_shooting_error_code19_and20")
}

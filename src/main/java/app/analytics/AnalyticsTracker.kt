/*
 * Sends the flexibility programs screens' analytics. Each method wraps one fixed name from the
 * companion object in a screen, action, event or error trace and hands it to Analytics.track,
 * which passes it to each tracker in list order. Methods that take an argument put it in the
 * trace's parameter map under a snake-case key such as zip_code or programs_count.
 */
package app.analytics

import app.analytics.events2.ChargerLabel
import app.analytics.events2.ChargerString
import app.analytics.events2.CyraTra
import app.analytics.events2.Screen
import app.analytics.events2.Trace.ActionTrace
import app.analytics.events2.Trace.ErrorTrace
import app.analytics.events2.Trace.EventTrace
import app.analytics.events2.Trace.ScreenTrace

/**
 * Analytics of the flexibility programs screen: one fixed event a method, with the data it is given.
 */
class AnalyticsTracker(
    private val analytics: Analytics,
) {

    fun trackScreenViewed() = analytics.track(ScreenTrace(infoScreen))

    /**
     * Tracks a different screen name from trackScreenViewed: flex_programs rather than
     * flex_programs_info.
     */
    fun trackProgramsScreenViewed() = analytics.track(ScreenTrace(zipCodeScreen))

    /**
     * The zip code goes into the parameters unchanged under zip_code.
     */
    fun trackCheckEligibility(zipCode: String) =
        analytics.track(ActionTrace(checkEligibilityAction, mapOf("zip_code" to zipCode)))

    fun trackNoInternetConnection() = analytics.track(ErrorTrace(noInternetError))

    /**
     * The count goes in as an Int, so programs_count keeps its number type, e.g. 3 rather than
     * "3".
     */
    fun trackProgramsContinue(programsCount: Int) =
        analytics.track(ActionTrace(programsContinueAction, mapOf("programs_count" to programsCount)))

    fun trackDismissConfirmToLeave() = analytics.track(ActionTrace(dismissConfirmToLeaveAction))

    fun trackProgramClick(programName: String) =
        analytics.track(ActionTrace(programAction, mapOf("program_name" to programName)))

    fun trackChangeZipCodeClick() = analytics.track(ActionTrace(changeZipCodeAction))

    fun trackNotInterestedClick() = analytics.track(ActionTrace(notInterestedAction))

    fun trackRemindLaterClick() = analytics.track(ActionTrace(remindLaterAction))

    /**
     * Unlike trackNoInternetConnection, this error carries a description under error_description.
     */
    fun trackEligibilityError(errorDescription: String) =
        analytics.track(ErrorTrace(eligibilityError, mapOf("error_description" to errorDescription)))

    /**
     * Uses the same programs_count key as trackProgramsContinue, but as an event instead of an
     * action.
     */
    fun trackProgramsLoaded(programsCount: Int) =
        analytics.track(EventTrace(programsLoadedEvent, mapOf("programs_count" to programsCount)))

    /**
     * Each name is built once and reused by every call.
     */
    companion object {
        private val infoScreen = Screen("flex_programs_info")
        private val zipCodeScreen = Screen("flex_programs")
        private val checkEligibilityAction = ChargerString("flex_programs_check_eligibility")
        private val programsContinueAction = ChargerString("flex_programs_continue")
        private val dismissConfirmToLeaveAction = ChargerString("flex_programs_dismiss_confirm_to_leave")
        private val programAction = ChargerString("flex_programs_program")
        private val changeZipCodeAction = ChargerString("flex_programs_change_zip_code")
        private val notInterestedAction = ChargerString("flex_programs_not_interested")
        private val remindLaterAction = ChargerString("flex_programs_remind_later")
        private val programsLoadedEvent = ChargerLabel("flex_programs_loaded")
        private val noInternetError = CyraTra("flex_programs_no_internet")
        private val eligibilityError = CyraTra("flex_programs_eligibility")
    }
}

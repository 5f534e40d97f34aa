/*
 * Turns each pairing sync step's outcome into one analytics event: every method builds a single
 * Trace and hands it straight to analytics.track, with nothing stored between calls. The time and
 * time zone tasks in this package call it after each execute; the time zone task picks the skip
 * method when the feature is unavailable. Labels are fixed constants in the companion object, so
 * each method always sends the same name. Only failures add data, taken from the error's
 * description through trackingCharger.
 */
package app.data.provider

import app.analytics.Analytics
import app.analytics.TrackingCharger
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.Trace
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

/**
 * Reports the outcome of each pairing step to analytics. Success and skip events carry only a
 * ChargerLabel. Failure events are ErrorTrace with a CyraTra plus params built from the error.
 */
class PairingAnalyticsTracker(
    private val analytics: Analytics,
    private val trackingCharger: TrackingCharger,
){

    /**
     * Skip events are sent with no params; the caller decides when a step counts as skipped, for
     * example on ChargerFeatureNotAvailable.
     */
    fun trackUserSkipped(){
        analytics.track(Trace.EventTrace(userSkipped))
    }

    fun trackUserListSkipped(){
        analytics.track(Trace.EventTrace(userListSkipped))
    }

    fun trackTimeZoneSkipped(){
        analytics.track(Trace.EventTrace(timeZoneSkipped))
    }

    fun trackSetRegulationSkipped(){
        analytics.track(Trace.EventTrace(setRegulationSkipped))
    }

    /**
     * User, user list, time zone and set regulation have all three outcome methods; version, time,
     * lock status, max available and status have only success and failure.
     */
    fun trackSetRegulationSuccess(){
        analytics.track(Trace.EventTrace(setRegulationSuccess))
    }

    /**
     * Only error.description reaches analytics; any other data on the SdkInternalError is dropped,
     * and every failure method builds its params the same way.
     */
    fun trackSetRegulationFailure(error: SdkInternalError){
        analytics.track(Trace.ErrorTrace(setRegulationFailure, trackingCharger.toParams(error.description)))
    }

    fun trackUserSuccess(){
        analytics.track(Trace.EventTrace(userSuccess))
    }

    fun trackUserListSuccess(){
        analytics.track(Trace.EventTrace(userListSuccess))
    }

    fun trackTimeZoneSuccess(){
        analytics.track(Trace.EventTrace(timeZoneSuccess))
    }

    fun trackLockStatusSuccess(){
        analytics.track(Trace.EventTrace(lockStatusSuccess))
    }

    fun trackMaxAvailableSuccess(){
        analytics.track(Trace.EventTrace(maxAvailableSuccess))
    }

    fun trackTimeSuccess(){
        analytics.track(Trace.EventTrace(timeSuccess))
    }

    fun trackVersionSuccess(){
        analytics.track(Trace.EventTrace(versionSuccess))
    }

    fun trackStatusSuccess(){
        analytics.track(Trace.EventTrace(statusSuccess))
    }

    /**
     * Params come from trackingCharger.toParams, so the shape of failure params is decided there,
     * not in this class.
     */
    fun trackVersionFailure(error: SdkInternalError){
        analytics.track(Trace.ErrorTrace(versionFailure, trackingCharger.toParams(error.description)))
    }

    fun trackTimeFailure(error: SdkInternalError){
        analytics.track(Trace.ErrorTrace(timeFailure, trackingCharger.toParams(error.description)))
    }

    fun trackUserFailure(error: SdkInternalError){
        analytics.track(Trace.ErrorTrace(userFailure, trackingCharger.toParams(error.description)))
    }

    fun trackUserListFailure(error: SdkInternalError){
        analytics.track(Trace.ErrorTrace(userListFailure, trackingCharger.toParams(error.description)))
    }

    fun trackTimeZoneFailure(error: SdkInternalError){
        analytics.track(Trace.ErrorTrace(timeZoneFailure, trackingCharger.toParams(error.description)))
    }

    fun trackLockStatusFailure(error: SdkInternalError){
        analytics.track(Trace.ErrorTrace(lockStatusFailure, trackingCharger.toParams(error.description)))
    }

    fun trackMaxAvailableFailure(error: SdkInternalError){
        analytics.track(Trace.ErrorTrace(maxAvailableFailure, trackingCharger.toParams(error.description)))
    }

    /**
     * Failure labels are CyraTra rather than ChargerLabel, matching what ErrorTrace takes here,
     * while EventTrace takes ChargerLabel.
     */
    fun trackStatusFailure(error: SdkInternalError){
        analytics.track(Trace.ErrorTrace(statusFailure, trackingCharger.toParams(error.description)))
    }

    companion object {
        /**
         * Companion values are created once and shared by every tracker instance; success and
         * skipped names end in an outcome suffix, so each outcome is its own event name.
         */
        private val versionSuccess = ChargerLabel("ble_pair_bapi_version_success")
        private val timeSuccess = ChargerLabel("ble_pair_bapi_time_success")
        private val userSuccess = ChargerLabel("ble_pair_bapi_user_success")
        private val userListSuccess = ChargerLabel("ble_pair_bapi_userlist_success")
        private val userSkipped = ChargerLabel("ble_pair_bapi_user_skipped")
        private val userListSkipped = ChargerLabel("ble_pair_bapi_userlist_skipped")
        private val lockStatusSuccess = ChargerLabel("ble_pair_bapi_lockstatus_success")
        private val maxAvailableSuccess = ChargerLabel("ble_pair_bapi_maxavailable_success")
        private val statusSuccess = ChargerLabel("ble_pair_bapi_status_success")
        private val timeZoneSuccess = ChargerLabel("ble_pair_bapi_timezone_success")
        private val timeZoneSkipped = ChargerLabel("ble_pair_bapi_timezone_skipped")
        private val setRegulationSuccess = ChargerLabel("ble_pair_bapi_set_regulation_success")
        private val setRegulationSkipped = ChargerLabel("ble_pair_bapi_set_regulation_skipped")
        /**
         * Failure names use CyraTra and have no outcome suffix. Only the ErrorTrace wrapper
         * separates them from the success events of the same step.
         */
        private val versionFailure = CyraTra("ble_pair_bapi_version")
        private val timeFailure = CyraTra("ble_pair_bapi_time")
        private val userFailure = CyraTra("ble_pair_bapi_user")
        private val userListFailure = CyraTra("ble_pair_bapi_userlist")
        private val lockStatusFailure = CyraTra("ble_pair_bapi_lockstatus")
        private val maxAvailableFailure = CyraTra("ble_pair_bapi_maxavailable")
        private val statusFailure = CyraTra("ble_pair_bapi_status")
        private val timeZoneFailure = CyraTra("ble_pair_bapi_timezone")
        /**
         * Each failure name equals its success name minus the _success suffix, e.g.
         * ble_pair_bapi_time_success against ble_pair_bapi_time.
         */
        private val setRegulationFailure = CyraTra("ble_pair_bapi_set_regulation")
    }
}

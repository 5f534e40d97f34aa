/*
 * Sends analytics through the Talsano SDK. trackTrace routes each TraceEvent by its subclass to a
 * call with an "event_" or "screen_" prefixed name. trackMeterStatus turns a grid detection result
 * into a string parameter. identifyUser sends the user id and then a list of user and device
 * attributes. The class keeps no fields, so its public methods need no particular call order.
 */
package evveren

import android.os.Build
import app.analytics3.AnalyticsParam
import app.charger4.GridDetectionResult
import com.talsano.surveys.Talsano
import java.util.Locale

class SurveyTracker {

    /**
     * Builds the attributes in a fixed order and skips only user_uid when ulid is null. A null
     * countryCode or userCity is still added as a parameter. device_language is the three-letter
     * ISO code of the default locale, for example "eng", and user_region is always "-".
     */
    private fun buildUserAttributes(
        userId: String,
        ulid: String?,
        countryCode: String?,
        userCity: String?,
        surveyName: String
    ) = buildList {
            add(AnalyticsParam("user_id", userId))
            ulid?.let { add(AnalyticsParam("user_uid", it)) }
            add(AnalyticsParam("device_language", Locale.getDefault().getISO3Language()))
            add(AnalyticsParam("device_platform", "Android"))
            add(AnalyticsParam(key = "device_version", "${Build.VERSION.SDK_INT}"))
            add(AnalyticsParam("device_type", Build.MODEL))
            add(AnalyticsParam(key = "user_country", value = countryCode))
            add(AnalyticsParam("user_region", "-"))
            add(AnalyticsParam("user_city", userCity))
            add(AnalyticsParam("profile", surveyName))
        }

    private fun userTypeLabel(isInstaller: Boolean?): String = when (isInstaller) {
        true -> "installer"
        false -> "end-user"
        else -> ""
    }

    /**
     * With properties, the name and map go to invokeEvent; without them only the name goes to
     * Talsano.e. A value of "login" becomes "event_login".
     */
    private fun trackEvent(trace: TraceEvent.EventTrace) {
        trace.eventProperties?.let {
            Talsano.invokeEvent("event_" + trace.value, it)
        } ?: Talsano.e("event_" + trace.value)
    }

    private fun trackScreen(trace: TraceEvent.ScreenTrace) {
        Talsano.b("screen_" + trace.value)
    }

    /**
     * A null status, or one not listed below, sends nothing.
     */
    fun trackMeterStatus(meterStatus: GridDetectionResult?) {
        val meterStatusString = when(meterStatus) {
            GridDetectionResult.Detected -> "detected"
            GridDetectionResult.NotDetected -> "notDetected"
            GridDetectionResult.Failing -> "failed"
            else -> null
        }
        meterStatusString?.let { Talsano.h(AnalyticsParam("power_meter_status", it)) }
    }

    fun identifyUser(
        userId: String,
        ulid: String?,
        countryCode: String?,
        userCity: String?,
        isInstaller: Boolean
    ) {
        // The id is sent before the attribute list. The installer flag reaches buildUserAttributes
        // as its surveyName argument, so "installer" or "end-user" is stored under "profile".
        Talsano.h(AnalyticsParam.UserIdParam(userId))
        val userType = userTypeLabel(isInstaller)
        Talsano.i(buildUserAttributes(userId, ulid, countryCode, userCity, userType))
    }

    fun trackTrace(trace: TraceEvent) {
        when (trace) {
            is TraceEvent.EventTrace -> trackEvent(trace)
            is TraceEvent.ScreenTrace -> trackScreen(trace)
        }
    }

    companion object
}

/*
 * Sends analytics events for support actions through the injected Analytics. Most are action
 * traces named by fixed strings, and one is a screen trace. Issue reports and support calls also
 * attach the caller's map as extra event data.
 */
package support

import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import app.analytics.Analytics

class SupportTracker(
    private val analytics: Analytics
) {

    fun openAboutApp() = analytics.track(Trace.ActionTrace(ChargerString("open_about_app")))

    fun openChatbot() = analytics.track(Trace.ActionTrace(ChargerString("open_chatbot")))
    fun reportIssue(countryIsoCode: HashMap<String, Any>) = analytics.track(Trace.ActionTrace(ChargerString("report_issue"), countryIsoCode))

    fun callSupportPhone(countryIsoCode: HashMap<String, Any>) = analytics.track(Trace.ActionTrace(ChargerString("support_phone"), countryIsoCode))
    fun openSupportWebsite() = analytics.track(Trace.ActionTrace(ChargerString("open_support_website")))
    /**
     * Logs a screen view rather than an action.
     */
    fun openUserSupport() = analytics.track(Trace.ScreenTrace(Screen("user-support")))

    companion object
}

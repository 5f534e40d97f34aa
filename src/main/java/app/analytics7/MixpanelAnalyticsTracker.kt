/*
 * Sends analytics traces, super properties, user properties and control commands from the
 * AnalyticsTracker base class to one Mixpanel instance created at construction. Each trace kind is
 * logged through the base class and then tracked under its name, with its params converted to
 * JSON. User properties identify the user and fill the people profile.
 */
package app.analytics7

import android.content.Context
import android.os.Build
import app.analytics.events2.Trace as AnalyticsEvent
import app.analytics.events2.AnalyticsTracker
import app.analytics.events2.ChargerCommand
import app.analytics.events2.PushEventsCommand
import app.analytics.events2.ResetCommand
import app.analytics.events2.UserProperties
import app.util5.FeatureUtils
import app.util5.LocaleUtils
import org.json.JSONObject
import com.mixpanel.android.mpmetrics.MixpanelAPI

internal class MixpanelAnalyticsTracker(
    context: Context,
    token: String,
    private val versionName: String,
) : AnalyticsTracker() {

    private val mixpanel: MixpanelAPI = MixpanelAPI
        .getInstance(context, token, true)

    /**
     * PushEventsCommand sends queued events at once. ResetCommand clears the registered super
     * properties and then resets Mixpanel. Every other command is ignored.
     */
    override fun handleCommand(command: ChargerCommand) {
        when (command) {
            PushEventsCommand -> mixpanel.flush()
            ResetCommand -> {
                mixpanel.clearSuperProperties()
                mixpanel.reset()
            }
            else -> Unit
        }
    }

    /**
     * The properties are logged, then registered so Mixpanel attaches them to later tracked
     * events.
     */
    override fun onSuperProperties(properties: Map<String, Any>) {
        logSuperProperties(properties)
        mixpanel.registerSuperPropertiesMap(properties)
    }

    override fun onAction(event: AnalyticsEvent.ActionTrace) {
        logEvent(event)
        trackEvent(event.name, event.params)
    }

    override fun onError(event: AnalyticsEvent.ErrorTrace) {
        logEvent(event)
        trackEvent(event.name, event.params)
    }

    override fun onEvent(event: AnalyticsEvent.EventTrace) {
        logEvent(event)
        trackEvent(event.name, event.params)
    }

    override fun onProperties(properties: UserProperties) {
        logProperties(properties)
        val deviceType = Build.MODEL
        val locale = LocaleUtils.getLocaleDefaultIso3Language()
        val updatedProperties = properties.copy(
            version = versionName,
            deviceType = deviceType,
            locale = locale,
        )
        // identify uses the id; the people profile then gets region, country, the default ISO-3
        // language and a flag FeatureUtils computes from the email.
        mixpanel.identify(updatedProperties.id, true)
        mixpanel.people.let {
            it.set("user_region", updatedProperties.region)
            it.set("user_country", updatedProperties.country)
            it.set("device_language", updatedProperties.locale)
            it.set("is_wallboxer", FeatureUtils.isWallboxer(updatedProperties.email))
        }
    }

    override fun onScreen(event: AnalyticsEvent.ScreenTrace) {
        logEvent(event)
        trackEvent(event.name, event.params)
    }

    /**
     * The key is removed from the base class's record and from Mixpanel's super properties, so
     * later events no longer carry it.
     */
    override fun onUntrack(key: String) {
        unsetSuperProperty(key)
        mixpanel.unregisterSuperProperty(key)
    }

    // Events without parameters are tracked without a properties object.
    private fun trackEvent(event: String, params: Map<String, Any?>?) {
        // An empty map still builds an empty JSONObject and takes the two-argument track call.
        // JSONObject.put with a null value stores nothing for that key.
        val json = params?.let {
            JSONObject().apply {
                params.forEach { entry -> this.put(entry.key, entry.value) }
            }
        }
        when (json) {
            null -> mixpanel.track(event)
            else -> mixpanel.track(event, json)
        }
    }

    companion object
}

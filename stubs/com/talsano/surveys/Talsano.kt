package com.talsano.surveys

import android.content.Context
import app.analytics3.AnalyticsParam

/**
 * Stand-in for the Talsano survey SDK's entry point, with the members the app calls. No survey is
 * ever shown here, so events, screens and user traits go nowhere.
 */
object Talsano {
    fun init(context: Context) {}

    /** An event with properties. */
    fun invokeEvent(eventName: String, eventProperties: Map<String, String>) {}

    /** An event without properties. */
    fun e(eventName: String) {}

    /** A screen entered. */
    fun b(screenName: String) {}

    /** One user trait. */
    fun h(trait: AnalyticsParam) {}

    /** Several user traits at once. */
    fun i(traits: List<AnalyticsParam>) {}
}

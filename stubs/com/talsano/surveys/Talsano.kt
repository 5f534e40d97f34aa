package com.talsano.surveys

import android.content.Context
import app.analytics3.AnalyticsParam

/**
 * Stand-in for the Talsano survey SDK's entry point, with the members the app calls. It keeps what the app hands
 * it (the user's traits, the events and screens a survey could be aimed at), as the SDK keeps them for its
 * targeting; it has no survey definitions, so it shows no survey.
 */
object Talsano {
    /** The user's traits by key, the latest value of each. */
    val traits = linkedMapOf<String, String?>()

    /** The events in the order they came, each with its properties (empty when it had none). */
    val events = mutableListOf<Pair<String, Map<String, String>>>()

    /** The screens entered, in order. */
    val screens = mutableListOf<String>()

    fun init(context: Context) {}

    /** An event with properties. */
    fun invokeEvent(eventName: String, eventProperties: Map<String, String>) {
        synchronized(this) { events += eventName to eventProperties.toMap() }
    }

    /** An event without properties. */
    fun e(eventName: String) {
        synchronized(this) { events += eventName to emptyMap() }
    }

    /** A screen entered. */
    fun b(screenName: String) {
        synchronized(this) { screens += screenName }
    }

    /** One user trait. */
    fun h(trait: AnalyticsParam) {
        synchronized(this) { traits[trait.key] = trait.value }
    }

    /** Several user traits at once. */
    fun i(traits: List<AnalyticsParam>) {
        traits.forEach(::h)
    }
}

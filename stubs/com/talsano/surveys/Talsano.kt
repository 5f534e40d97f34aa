package com.talsano.surveys

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.analytics3.AnalyticsParam
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer

/**
 * Stand-in for the Talsano survey SDK's entry point, with the members the app calls. It keeps what the app hands
 * it (the user's traits, the events and screens a survey could be aimed at), as the SDK keeps them for its
 * targeting. The surveys are what Talsano's panel would serve (none unless a test sets them): an event a survey is
 * aimed at shows it (SurveyActivity); the answers given are kept as sent to Talsano.
 */
object Talsano {
    /** A survey of the panel: one question point with its answers, shown on [event], in [colors]. */
    class Survey(val id: String, val event: String, val point: SurveyQuestionSurveyPoint, val colors: MicroColorScheme)

    /** The panel's surveys. */
    val surveys = mutableListOf<Survey>()

    /** The answers sent, each with its survey's id. */
    val answers = mutableListOf<Pair<String, SurveyAnswer>>()

    private var context: Context? = null

    /** The user's traits by key, the latest value of each. */
    val traits = linkedMapOf<String, String?>()

    /** The events in the order they came, each with its properties (empty when it had none). */
    val events = mutableListOf<Pair<String, Map<String, String>>>()

    /** The screens entered, in order. */
    val screens = mutableListOf<String>()

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    /** Shows the survey aimed at [eventName], if one is. */
    private fun show(eventName: String) {
        val survey = surveys.firstOrNull { it.event == eventName } ?: return
        val app = context ?: return
        Handler(Looper.getMainLooper()).post {
            app.startActivity(Intent(app, SurveyActivity::class.java).putExtra(SurveyActivity.SURVEY, survey.id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /** An event with properties. */
    fun invokeEvent(eventName: String, eventProperties: Map<String, String>) {
        synchronized(this) { events += eventName to eventProperties.toMap(); show(eventName) }
    }

    /** An event without properties. */
    fun e(eventName: String) {
        synchronized(this) { events += eventName to emptyMap(); show(eventName) }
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

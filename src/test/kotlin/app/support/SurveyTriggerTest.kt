package app.support

import app.charger.controlScreen
import app.charger.openSettings
import app.payments.LoggedInApp
import app.start.AppStart
import cloudstub.CloudStub
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.talsano.surveys.SurveyActivity
import com.talsano.surveys.Talsano
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.smileyScale.SurveyPointSmileyScaleSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import survey.answers.IdRes

/**
 * What the app hands the survey SDK: the user it identifies at login and the event a survey is aimed at
 * when the charger's settings are opened (evveren.SurveyTracker, surveys.usecase's access counter); a survey aimed at
 * that event shows on the survey code's point for its answers' type: the CSAT point (app.csat.points), the smiley
 * scale (survey.ui.smiley).
 */
@RunWith(RobolectricTestRunner::class)
class SurveyTriggerTest {
    companion object {
        private val cloud = CloudStub()
        private lateinit var user: CloudStub.User

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            user = cloud.createUser("surveyed@example.com", "Secret-123", "Sven", "Surveyed")
            cloud.addCharger(user, 20021, "Garage")
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    /**
     * The e-mail login identifies the user to the SDK (id, ulid, an end user's profile); the first opening of the
     * charger's settings sends the SDK the first access event.
     */
    @Test
    fun `the login identifies the user to the surveys and the settings' first opening sends its access event`() {
        synchronized(Talsano) { Talsano.traits.clear(); Talsano.events.clear() }
        val control = controlScreen(LoggedInApp.mainScreen("surveyed@example.com", "Secret-123"), "Garage")
        val traits = synchronized(Talsano) { Talsano.traits.toMap() }
        assertEquals(traits.toString(), user.id.toString(), traits["user_id"])
        assertEquals(traits.toString(), user.ulid, traits["user_uid"])
        assertEquals(traits.toString(), "end-user", traits["profile"])
        assertEquals(traits.toString(), "Android", traits["device_platform"])
        openSettings(control)
        val access = "event_access_new_settings_counter_1"
        assertTrue(Talsano.events.toString(), AppStart.idleUntil(30_000) { synchronized(Talsano) { Talsano.events.any { it.first == access } } })
        control.finish()
        AppStart.idleUntil(1_000) { false }
    }

    /** A CSAT survey of the panel aimed at the settings' first opening shows its answers; the one tapped is sent. */
    @Test
    fun `a survey aimed at the settings' first opening shows its answers, and the one tapped is sent`() {
        val access = "event_access_new_settings_counter_1"
        val point = SurveyQuestionSurveyPoint(41, listOf(QuestionPointAnswer(411, "Easy to find"), QuestionPointAnswer(412, "Hard to find")))
        synchronized(Talsano) {
            Talsano.answers.clear()
            Talsano.events.clear()
            Talsano.surveys += Talsano.Survey("settings-csat", access, point, MicroColorScheme(Color.BLUE, Color.BLUE, Color.BLACK))
        }
        try {
            val control = controlScreen(LoggedInApp.mainScreen("surveyed@example.com", "Secret-123"), "Garage")
            // androidx.startup ran the SDK's initializer (TalsanoInitializer) once this JVM, with its first test's
            // Application: this test's is handed to it, as a new process's start would.
            Talsano.init(control.application)
            openSettings(control)
            assertTrue(AppStart.idleUntil(30_000) { synchronized(Talsano) { Talsano.events.any { it.first == access } } })
            val survey = LoggedInApp.follow()
            assertEquals(SurveyActivity::class.java, survey.javaClass)
            assertTrue(AppStart.idleUntil { AppStart.visibleTexts(survey).containsAll(listOf("Easy to find", "Hard to find")) })
            ArrayList<View>().also { survey.window.decorView.findViewsWithText(it, "Hard to find", View.FIND_VIEWS_WITH_TEXT) }
                .filterIsInstance<TextView>().single().performClick()
            assertEquals(412L, synchronized(Talsano) { Talsano.answers.single().also { assertEquals("settings-csat", it.first) }.second.questionAnswerId })
            assertTrue(survey.isFinishing)
            control.finish()
        } finally {
            synchronized(Talsano) { Talsano.surveys.clear() }
        }
    }

    /** A smiley-scale survey shows its five smileys and the texts at its ends; the smiley tapped sends its answer. */
    @Test
    fun `a smiley-scale survey shows its scale, and the smiley tapped is sent`() {
        val access = "event_access_new_settings_counter_1"
        val answers = listOf("1", "2", "3", "4", "5").mapIndexed { i, text -> QuestionPointAnswer(421L + i, text) }
        val point = SurveyQuestionSurveyPoint(42, answers, SurveyPointSmileyScaleSettings("Not at all", "Very much"), "smiley_scale")
        synchronized(Talsano) {
            Talsano.answers.clear()
            Talsano.events.clear()
            Talsano.surveys += Talsano.Survey("settings-smiley", access, point, MicroColorScheme(Color.BLUE, Color.BLUE, Color.BLACK))
        }
        try {
            val control = controlScreen(LoggedInApp.mainScreen("surveyed@example.com", "Secret-123"), "Garage")
            Talsano.init(control.application)
            openSettings(control)
            assertTrue(AppStart.idleUntil(30_000) { synchronized(Talsano) { Talsano.events.any { it.first == access } } })
            val survey = LoggedInApp.follow()
            assertEquals(SurveyActivity::class.java, survey.javaClass)
            assertTrue(AppStart.idleUntil { AppStart.visibleTexts(survey).containsAll(listOf("Not at all", "Very much")) })
            val smileys = listOf(IdRes.extremelyUnhappy, IdRes.unhappy, IdRes.neutral, IdRes.happy, IdRes.extremelyHappy)
                .map { survey.findViewById<View>(it)!! }
            assertTrue(smileys.all { it.isShown })
            assertEquals(Color.BLUE, survey.findViewById<TextView>(IdRes.leftDescription)!!.currentTextColor)
            smileys[3].performClick()
            assertEquals(424L, synchronized(Talsano) { Talsano.answers.single().also { assertEquals("settings-smiley", it.first) }.second.questionAnswerId })
            assertTrue(survey.isFinishing)
            control.finish()
        } finally {
            synchronized(Talsano) { Talsano.surveys.clear() }
        }
    }
}

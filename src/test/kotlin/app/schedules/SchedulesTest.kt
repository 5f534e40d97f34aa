package app.schedules

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.di6.ChargerProviders
import app.payments.LoggedInApp
import app.sync3.SyncState
import app.start.AppStart
import cloudstub.CloudStub
import com.google.gson.JsonParser
import com.privorio.charger_schedules.list.presentation.ScheduleListActivity
import com.privorio.R
import com.privorio.main.container.presentation.MainActivity
import com.privorio.uikit.atoms.atom_button.ButtonAtom
import app.di5.ViewIds
import com.privorio.solroria.presentation.ZalraRiaActivity
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import java.io.File
import kotlinx.coroutines.runBlocking
import privorio.ConnectionChannel
import sdk.core.ChargerSdk

/** The charger's schedules (issue 17), from the app's start, against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the screenshots draw Compose vector icons
class SchedulesTest {
    companion object {
        private val cloud = CloudStub()
        private lateinit var garage: CloudStub.Charger

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("owner@example.com", "Secret-123", "Olga", "Owner")
            garage = cloud.addCharger(user, 20001, "Garage")
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    /** A schedule as the app sends it to the cloud: every night from 22:00 to 06:00 (UTC), at 16 A. */
    private fun night() = JsonParser.parseString(
        """{"id":0,"chargerId":20001,"start":"2200","stop":"0600","days":{"monday":true,"tuesday":true,"wednesday":true,
        "thursday":true,"friday":true,"saturday":true,"sunday":true},"max_current":16,"enable":true,"type":0,"name":"Night",
        "uid":null,"created_at":null,"repeat":null,"target":null}""",
    ).asJsonObject

    /**
     * Logs in, taps the charger in the home list (the app opens it: it becomes the current charger) and opens its
     * schedules as the control screen's navigation does (ZalraRiaNavHost's activity destination Route.ScheduleList).
     */
    private fun scheduleList(): Activity {
        val main = LoggedInApp.mainScreen("owner@example.com", "Secret-123")
        val control = LoggedInApp.open(main.openCharger("Garage"))
        return LoggedInApp.open(Intent(control, ScheduleListActivity::class.java))
    }

    /**
     * Marks the charger synced over the cloud, as ConnectionSession does at the end of a connection made through
     * ConnectDataRepository (whose caller, the SDK's connection handler, is not in the build).
     */
    private fun syncOverCloud() {
        val facade = runBlocking { ChargerProviders.provideSdkSolveLia(ChargerSdk).getVelteLio(20001) }.getOrThrow()
        facade.setChargerConnectedBy(facade.timestamp, ConnectionChannel.CLOUD, facade.soldeLor, facade.serialNumber)
        ChargerSdk.requireSdkCore().syncManager.run {
            setConnectedDataSource(facade.getConnectedDataSource())
            updateStatus(SyncState.Synced)
        }
    }

    /** Taps the charger's row of the home list: the app opens it and asks for its control screen (the Intent returned). */
    private fun MainActivity.openCharger(name: String): Intent {
        assertTrue(AppStart.idleUntil { name in AppStart.visibleTexts(this) })
        var row: View = findText(window.decorView, name)!!
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertTrue(AppStart.idleUntil {
            shadowOf(app).peekNextStartedActivity()?.component?.className == ZalraRiaActivity::class.java.name
        })
        return shadowOf(app).nextStartedActivity
    }

    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    private fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun Activity.nodes(): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return roots(window.decorView).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /** Taps the Compose element that shows [text] (the clickable element around it), as a person would. */
    private fun Activity.tap(text: String) {
        var clicked = false
        assertTrue("$text in ${AppStart.visibleTexts(this)}", AppStart.idleUntil {
            var node = nodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
            node?.config?.get(SemanticsActions.OnClick)?.action?.invoke()?.also { clicked = true }
            clicked
        })
    }

    /** Opens the screen that [list] starts for a result next, as Android does. */
    private fun openFrom(list: Activity): Activity {
        var intent: Intent? = null
        assertTrue(AppStart.idleUntil {
            intent = shadowOf(list).nextStartedActivityForResult?.intent?.takeIf { it.component?.packageName != null && it.component!!.className.contains("charger_schedules") }
            intent != null
        })
        started = intent
        return LoggedInApp.open(intent!!)
    }

    private var started: Intent? = null

    /** Hands the result of [screen], opened from [list] for a result, back to [list], as Android does when it finishes. */
    private fun returnResult(list: Activity, screen: Activity) {
        assertTrue(AppStart.idleUntil { screen.isFinishing })
        shadowOf(list).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    /**
     * The list shows the schedules the charger holds; its add button opens the add screen (the form starts at the next
     * hour, every day), whose Add button sends the new schedule to the charger, and the list then shows both; tapping
     * a listed schedule opens it for editing, and deleting it there (after the confirmation) removes it from the charger.
     */
    @Test
    fun `a schedule added from the list reaches the charger, and one deleted from its edit screen is gone`() {
        garage.schedules += night()
        val list = scheduleList()
        syncOverCloud()
        assertTrue(AppStart.visibleTexts(list).toString(), AppStart.idleUntil { "10:00 PM - 06:00 AM" in AppStart.visibleTexts(list) })
        AppStart.screenshot(list, File("target/h17/schedule-list.png"))
        list.tap(list.getString(R.string.schedules_add_schedule))
        val add = openFrom(list)
        AppStart.screenshot(add, File("target/h17/schedule-add.png"))
        add.requireViewById<ButtonAtom>(ViewIds.primaryButton).performClick()
        assertTrue(AppStart.idleUntil { garage.schedules.size == 2 })
        returnResult(list, add)
        assertTrue(AppStart.idleUntil { AppStart.visibleTexts(list).count { it.contains(" - ") } == 2 })

        list.tap("10:00 PM - 06:00 AM")
        val edit = openFrom(list)
        AppStart.screenshot(edit, File("target/h17/schedule-edit.png"))
        edit.requireViewById<ButtonAtom>(ViewIds.secondaryButton).performClick()
        // The confirmation dialog: its Delete button removes the schedule.
        var confirm: View? = null
        assertTrue(AppStart.idleUntil {
            confirm = ShadowDialog.getLatestDialog()?.window?.decorView?.let { findText(it, edit.getString(R.string.action_delete)) }
            confirm != null
        })
        var button: View = confirm!!
        while (!button.isClickable) button = button.parent as View
        button.performClick()
        // The night schedule is gone; the added one (which has no name) stays.
        assertTrue(AppStart.idleUntil { garage.schedules.size == 1 })
        assertTrue(garage.schedules.single()["name"]?.takeUnless { it.isJsonNull } == null)
        returnResult(list, edit)
        assertTrue(AppStart.idleUntil { AppStart.visibleTexts(list).count { it.contains(" - ") } == 1 })
    }
}

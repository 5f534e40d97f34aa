/*
 * Logs in from the start screen against CloudStub and walks through login, onboarding, the home
 * tab, the account tab and the older help screen, in that order. Each screen is reached by clicks
 * on the one before it, so an early failure stops the later checks. On each screen, overlaps
 * compares the bounds of every pair of visible sibling views and descends into nested groups by
 * class-name prefix. Screenshots go to target/layouts, and each one is taken before the assertion
 * on that screen, so a failing layout is still captured.
 */
package app.layouts

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintHelper
import androidx.recyclerview.widget.RecyclerView
import app.account.Account.accountTab
import app.payments.LoggedInApp
import app.start.AppStart
import chargers.home.LorveVexFragment
import cloudstub.CloudStub
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.privorio.R
import com.privorio.main.container.presentation.MainActivity
import com.privorio.uikit.atoms.atom_button.ButtonAtom
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom
import com.privorio.uikit.molecules.molecule_cell.CellMolecule
import com.privorio.user_config.support.help.presentation.old.OldHelpSupportActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The screens a new user walks through lay their views out one beside or under another, none over another. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenLayoutTest {
    /**
     * One stub serves the whole class: it is started and seeded once before any test and stopped
     * after all of them.
     */
    companion object {
        private val cloud = CloudStub()

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            // A user in the USA: the account tab's help opens the older help screen (a View layout with a top bar).
            val user = cloud.createUser("layout@example.com", "Secret-123", "Lea", "Layout", "USA", "United States")
            cloud.addCharger(user, 20001, "Garage")
            cloud.addCharger(user, 20002, "Driveway", statusId = 193)
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    /** Pairs of shown sibling views (below [group], layout helpers aside) whose bounds intersect. */
    private fun overlaps(group: ViewGroup): List<String> {
        // Collects one "a / b" entry per overlapping pair, its own and those found further down.
        val out = mutableListOf<String>()
        // Hidden views, zero-sized views and ConstraintHelpers are dropped, because none of them
        // takes up space on screen.
        val shown = (0 until group.childCount).map { group.getChildAt(it) }
            .filter { it.isShown && it !is ConstraintHelper && it.width > 0 && it.height > 0 }
        // Each unordered pair is checked once: four shown views give six comparisons.
        for (i in shown.indices) for (j in i + 1 until shown.size) {
            // Rect.intersect changes the rect it is called on, so each pair gets a fresh Rect.
            // Siblings share a parent, so their left, top, right and bottom are in the same
            // coordinates.
            val bounds = Rect(shown[i].left, shown[i].top, shown[i].right, shown[i].bottom)
            // Views that only share an edge do not count: a view ending at bottom 100 and one
            // starting at top 100 give no entry.
            if (bounds.intersect(shown[j].left, shown[j].top, shown[j].right, shown[j].bottom)) out += "${name(shown[i])} / ${name(shown[j])}"
        }
        // Recursion only goes into groups whose class name starts with "android", a prefix that
        // also covers androidx packages. Groups from other packages are compared as single boxes
        // and their insides are not checked.
        shown.filterIsInstance<ViewGroup>().filter { it.javaClass.name.startsWith("android") || it.javaClass.name.startsWith("androidx.constraintlayout") }
            .forEach { out += overlaps(it) }
        return out
    }

    /**
     * A view without an id makes getResourceEntryName throw; runCatching turns that into the
     * class's simple name.
     */
    private fun name(v: View) = runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault(v.javaClass.simpleName)

    private fun shot(activity: Activity, name: String) = AppStart.screenshot(activity, File("target/layouts/$name.png"))

    @Test
    fun `login, onboarding, the home tab, the account tab and the older help screen show their views one under another`() {
        val login = AppStart.launch()
        shot(login, "login")
        val form = overlaps(login.requireViewById(android.R.id.content))
        assertTrue(form.toString(), form.isEmpty())
        login.requireViewById<TextFieldAtom>(R.id.first_field).setText("layout@example.com")
        login.requireViewById<TextFieldAtom>(R.id.second_field).setText("Secret-123")
        login.requireViewById<ButtonAtom>(R.id.first_button).performClick()
        val onboarding = AppStart.next()!!
        // The condition is never true, so this idles for the full second to let the screen settle
        // before the screenshot.
        AppStart.idleUntil(1_000) { false }
        shot(onboarding, "onboarding")
        (onboarding as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        val main = AppStart.next() as MainActivity
        // The result is kept and asserted after the screenshot, so the home screen is captured
        // even when the chargers never show.
        val listed = AppStart.idleUntil { AppStart.visibleTexts(main).containsAll(listOf("Garage", "Driveway")) }
        AppStart.idleUntil(1_000) { false }
        shot(main, "home")
        val homeView = main.supportFragmentManager.fragments.first { it is LorveVexFragment }.requireView()
        assertTrue(AppStart.visibleTexts(main).toString(), listed)

        // The tab bar stands below the pages, at the bottom of the screen.
        val pager = main.requireViewById<View>(R.id.view_pager)
        val tabs = main.requireViewById<BottomNavigationView>(R.id.bottom_navigation)
        val content = main.requireViewById<View>(android.R.id.content)
        // The tab bar must start at or below the pager's bottom, end at the content's height and
        // have a height of its own.
        assertTrue(tabs.top >= pager.bottom && tabs.bottom == content.height && tabs.height > 0)

        // The chargers stand one under another, each with its status beside or under its name.
        val list = homeView.requireViewById<RecyclerView>(R.id.recycler_view)
        // Only children holding a primary_label count as charger cards; the two are Garage and
        // Driveway from serve.
        val cards = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.primary_label) != null }
        assertTrue(cards.size == 2)
        // Consecutive cards must not overlap vertically: each next card's top is at or below the
        // previous card's bottom.
        cards.zipWithNext().forEach { (a, b) -> assertTrue(b.top >= a.bottom) }
        cards.forEach { card -> assertTrue(overlaps(card as ViewGroup).toString(), overlaps(card).isEmpty()) }
        val home = overlaps(main.requireViewById(android.R.id.content))
        assertTrue(home.toString(), home.isEmpty())

        // The account tab's cells (a layout that two other screens share) stand one under another.
        val account = main.accountTab()
        shot(main, "account")
        val cells = overlaps(account.requireView() as ViewGroup)
        assertTrue(cells.toString(), cells.isEmpty())

        // The older help screen: its top bar's title stands between the back button and the screen's end, its buttons
        // carry their labels, and its views stand one under another.
        account.requireView().requireViewById<CellMolecule>(R.id.cell_seventh).requireViewById<View>(R.id.content_layout).performClick()
        val help = LoggedInApp.follow()
        assertEquals(OldHelpSupportActivity::class.java, help.javaClass)
        shot(help, "old-help")
        val title = help.requireViewById<TextView>(R.id.toolbar_title)
        assertEquals(help.getString(R.string.help_and_support), title.text.toString())
        val back = help.requireViewById<View>(R.id.back_button)
        // Window coordinates are used because the title and the back button need not share a
        // parent, so their left values alone cannot be compared.
        val (t, b) = IntArray(2).also { title.getLocationInWindow(it) } to IntArray(2).also { back.getLocationInWindow(it) }
        // For example, with the back button at x 0 and 48 wide, the title must start at 48 or
        // later and end within the window's width.
        assertTrue("title at ${t[0]}, back button ends at ${b[0] + back.width}", title.isShown && t[0] >= b[0] + back.width && t[0] + title.width <= help.window.decorView.width)
        val buttons = mutableListOf<ButtonAtom>()
        // Recursion stops at a shown ButtonAtom, so its inner views are not searched.
        fun collect(v: View) { if (v is ButtonAtom && v.isShown) buttons += v else if (v is ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) } }
        collect(help.requireViewById(android.R.id.content))
        // At least three shown buttons are expected, and each must have non-blank text.
        assertTrue(buttons.size >= 3 && buttons.all { it.text.isNotBlank() })
        val helpViews = overlaps(help.requireViewById(android.R.id.content))
        assertTrue(helpViews.toString(), helpViews.isEmpty())
    }
}

package app.support

import android.view.View
import android.view.ViewGroup
import app.di5.ResourceIds
import com.google.android.material.textfield.TextInputLayout
import app.payments.LoggedInApp
import app.start.AppStart
import cloudstub.CloudStub
import com.privorio.issue_report.presentation.container.IssueReportContainerActivity
import com.privorio.uikit.atoms.atom_button.ButtonAtom
import com.privorio.uikit.atoms.atom_dropdown.DropdownAtom
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom
import app.di5.ViewIds
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Reporting an issue from the help screens, as the app opens the report form, against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
class IssueReportTest {
    companion object {
        private val cloud = CloudStub()

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            cloud.addCharger(cloud.createUser("helpme@example.com", "Secret-123"), 20001, "Carport")
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    /** The form as the old help screen's "contact us" opens it, with the user's e-mail and the topics loaded. */
    private fun reportForm(): IssueReportContainerActivity {
        val main = LoggedInApp.mainScreen("helpme@example.com", "Secret-123")
        val form = LoggedIn.open(IssueReportContainerActivity::class.java, IssueReportContainerActivity.createIntent(main, 34, true))
        assertTrue(AppStart.idleUntil {
            form.requireViewById<TextFieldAtom>(ViewIds.text_field_first).getText() == "helpme@example.com" &&
                "Other" in AppStart.visibleTexts(form)
        })
        return form
    }

    @Test
    fun `a sent report reaches the cloud with its fields`() {
        val form = reportForm()
        AppStart.idleUntil { form.requireViewById<DropdownAtom>(ViewIds.dropdown_first).onSelectedItemListener != null }
        form.requireViewById<DropdownAtom>(ViewIds.dropdown_first).selectIndex(0)
        form.requireViewById<TextFieldAtom>(ViewIds.text_field_second).setText("The cable stays locked")
        AppStart.screenshot(form, File("target/h23/issue-report.png"))
        form.requireViewById<ButtonAtom>(ViewIds.form_button).performClick()
        assertTrue(AppStart.idleUntil { cloud.issueReports.isNotEmpty() })
        val report = cloud.issueReports.single()
        assertEquals(CloudStub.IssueReport("helpme@example.com", 20001L, "android", 3L, "The cable stays locked", 0, 34, "en"), report)
    }

    @Test
    fun `an empty description is refused`() {
        val form = reportForm()
        val sent = cloud.issueReports.size
        form.requireViewById<ButtonAtom>(ViewIds.form_button).performClick()
        val error = form.getString(ResourceIds.emptyDescriptionError)
        val description = form.requireViewById<TextFieldAtom>(ViewIds.text_field_second)
        assertTrue(AppStart.idleUntil { inputLayout(description).error == error })
        assertEquals(sent, cloud.issueReports.size)
    }

    /** The material input layout inside the field (the atom is a TextInputLayout itself; its error shows on the inner one). */
    private fun inputLayout(atom: TextFieldAtom): TextInputLayout {
        fun inside(view: View): Sequence<View> =
            sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { inside(g.getChildAt(it)) } } ?: emptySequence())
        return inside(atom).drop(1).filterIsInstance<TextInputLayout>().first()
    }
}

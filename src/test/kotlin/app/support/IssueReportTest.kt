/*
 * Opens the issue report form for a logged-in user with one charger and checks what submitting it
 * does against the cloud stub. A filled form arrives as one IssueReport, an empty description
 * shows a field error, a refused send shows a toast, and an empty topic list still loads.
 * reportForm waits for the e-mail field to be prefilled and the "Other" topic to show before any
 * test touches the form. The photo step imitates the system picker: it serves PNG bytes for a
 * media content URI, clicks the add cell and answers the started picker intent with that URI.
 * Since the stub is shared, tests compare the count of cloud.issueReports before and after to tell
 * that nothing was sent.
 */
package app.support

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File

/** Reporting an issue from the help screens, as the app opens the report form, against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IssueReportTest {
    companion object {
        private val cloud = CloudStub()

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            // Charger 20001 is this user's only charger, and the sent report is expected to carry
            // it.
            cloud.addCharger(cloud.createUser("helpme@example.com", "Secret-123"), 20001, "Carport")
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    /** The form as the old help screen's "contact us" opens it, with the user's e-mail and the topics loaded. */
    private fun reportForm(): IssueReportContainerActivity {
        val main = LoggedInApp.mainScreen("helpme@example.com", "Secret-123")
        // The number 34 passed here reappears in the report the cloud receives.
        val form = LoggedIn.open(IssueReportContainerActivity::class.java, IssueReportContainerActivity.createIntent(main, 34, true))
        // Both the prefilled e-mail and the "Other" topic must show before returning, so no test
        // acts on a form whose data is still loading.
        assertTrue(AppStart.idleUntil {
            form.requireViewById<TextFieldAtom>(ViewIds.text_field_first).getText() == "helpme@example.com" &&
                "Other" in AppStart.visibleTexts(form)
        })
        return form
    }

    @Test
    fun `a sent report reaches the cloud with its fields`() {
        val form = reportForm()
        // Waits for the topic dropdown to have a selection listener, so the selection below is
        // passed on to the form.
        AppStart.idleUntil { form.requireViewById<DropdownAtom>(ViewIds.dropdown_first).onSelectedItemListener != null }
        form.requireViewById<DropdownAtom>(ViewIds.dropdown_first).selectIndex(1)
        form.requireViewById<TextFieldAtom>(ViewIds.text_field_second).setText("The cable stays locked")
        pickPhoto(form)
        AppStart.screenshot(form, File("target/screenshots/support/issue-report.png"))
        // Sends with a topic, a description and one photo.
        form.requireViewById<ButtonAtom>(ViewIds.form_button).performClick()
        // The send completes asynchronously, so the test polls the stub's record of reports.
        assertTrue(AppStart.idleUntil { cloud.issueReports.isNotEmpty() })
        // single() also fails if more than one report arrived.
        val report = cloud.issueReports.single()
        // The expected record holds the user's e-mail, charger 20001, the platform "android", the
        // typed description, the 34 from the intent and the language "en".
        assertEquals(CloudStub.IssueReport("helpme@example.com", 20001L, "android", 3L, "The cable stays locked", 1, 34, "en"), report)
    }

    /**
     * The images' add cell opens the system's photo picker; the picker answers with the photo the person picked, a content
     * URI (a document of the phone's media, whose bytes the content resolver serves), and the form lists it before its add
     * cell.
     */
    private fun pickPhoto(form: Activity) {
        // A media documents content URI; its bytes come from the supplier registered below.
        val photo = Uri.parse("content://com.android.providers.media.documents/document/image%3A1000")
        // A 64 by 48 blue bitmap compressed to PNG, so the form receives decodable image bytes.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // Robolectric's content resolver hands out a fresh stream over these bytes on each open of
        // the URI.
        shadowOf(form.contentResolver).registerInputStreamSupplier(photo) { ByteArrayInputStream(png) }
        val images = form.requireViewById<RecyclerView>(ViewIds.form_recycler_view)
        // The add cell shows whole.
        val add = { images.findViewHolderForAdapterPosition(0)?.itemView }
        // Waits until the cell is shown, has a height and fits within the list's height, so the
        // click lands on a laid-out cell.
        assertTrue(AppStart.idleUntil { add()?.let { it.isShown && it.height > 0 && images.height >= it.height } == true })
        add()!!.performClick()
        // The click should start the picker for a result; Robolectric records the intent instead
        // of launching anything.
        val picker = shadowOf(form).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.intent.action)
        // The answer carries the photo as clip data with RESULT_OK, the shape in which the picker
        // returns picked items.
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, Intent().apply { clipData = ClipData.newRawUri(null, photo) })
        // Two items: the picked photo followed by the add cell.
        assertTrue(AppStart.idleUntil { images.adapter!!.itemCount == 2 })
    }

    @Test
    fun `an empty description is refused`() {
        val form = reportForm()
        // The baseline count is needed because reports from other tests stay in the shared stub.
        val sent = cloud.issueReports.size
        form.requireViewById<ButtonAtom>(ViewIds.form_button).performClick()
        val error = form.getString(ResourceIds.emptyDescriptionError)
        val description = form.requireViewById<TextFieldAtom>(ViewIds.text_field_second)
        // The error shows on the inner TextInputLayout, which inputLayout finds.
        assertTrue(AppStart.idleUntil { inputLayout(description).error == error })
        // No report reached the cloud.
        assertEquals(sent, cloud.issueReports.size)
    }

    @Test
    fun `a report the cloud refuses shows the error`() {
        val form = reportForm()
        val sent = cloud.issueReports.size
        // Set before sending, so the stub refuses this send.
        cloud.refusedReports = 1
        form.requireViewById<TextFieldAtom>(ViewIds.text_field_second).setText("The cable stays locked")
        form.requireViewById<ButtonAtom>(ViewIds.form_button).performClick()
        val error = form.getString(ResourceIds.error_message)
        // The error shows as a toast; its text is read from the message TextView of the toast's
        // custom view.
        assertTrue(AppStart.idleUntil { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(ViewIds.toastMessage)?.text?.toString() == error })
        // A refused report is not recorded by the stub.
        assertEquals(sent, cloud.issueReports.size)
    }

    /** With no topics served, the form still shows its (empty) topic list and no error. */
    @Test
    fun `a form with no topics loads without an error`() {
        // A copy of the served topics, so the finally block restores them for the other tests even
        // if this one fails.
        val served = cloud.topics.toMap()
        cloud.topics.clear()
        try {
            val main = LoggedInApp.mainScreen("helpme@example.com", "Secret-123")
            val form = LoggedIn.open(IssueReportContainerActivity::class.java, IssueReportContainerActivity.createIntent(main, 34, true))
            // The second dropdown getting its listener is taken as the sign that the form has
            // finished loading.
            assertTrue(AppStart.idleUntil { form.requireViewById<DropdownAtom>(ViewIds.dropdown_second).onSelectedItemListener != null })
            val error = form.getString(ResourceIds.error_message)
            // Passes when there is no toast at all or the latest toast shows some other text.
            assertTrue(ShadowToast.getLatestToast()?.view?.findViewById<TextView>(ViewIds.toastMessage)?.text?.toString() != error)
        } finally {
            cloud.topics.putAll(served)
        }
    }

    /** The material input layout inside the field (the atom is a TextInputLayout itself; its error shows on the inner one). */
    private fun inputLayout(atom: TextFieldAtom): TextInputLayout {
        // Lazy pre-order walk: the view itself, then each child's subtree in order.
        fun inside(view: View): Sequence<View> =
            sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { inside(g.getChildAt(it)) } } ?: emptySequence())
        // drop(1) skips the atom, which is itself a TextInputLayout, so the first nested one is
        // returned; first() throws if there is none.
        return inside(atom).drop(1).filterIsInstance<TextInputLayout>().first()
    }
}

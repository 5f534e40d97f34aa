package app.network

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.charger.connectOverBluetooth
import app.charger.controlScreen
import app.charger.openSettings
import app.payments.LoggedInApp
import app.res.ids.ResourceIds
import app.settings.nodes
import app.settings.tap
import app.start.AppStart
import bledevice.ChargerDevice
import cloudstub.CloudStub
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayInputStream

/**
 * The OCPP screen's TLS certificates, where the charger and the remote flag allow them: a Pulsar Plus with
 * firmware 6.11.1, near the phone (the device stand-in) and linked over Bluetooth, which carries the certificate
 * commands. A certificate picked from a file is uploaded to the charger (a file that holds none is refused by it);
 * deleted, the charger no longer holds it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OcppCertificatesTest {
    companion object {
        private val cloud = CloudStub()

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("certs@example.com", "Secret-123", "Cera", "Tls")
            cloud.addCharger(user, 20071, "Carport", partNumber = "PLP1")
            // The remote flag that offers the certificates on the OCPP screen; the console offers no OCPP back ends.
            FirebaseRemoteConfig.getInstance().all["ocpp_certificate"] = FirebaseRemoteConfigValue("true")
            FirebaseRemoteConfig.getInstance().all["V20221205_OCPPDropdownOptions"] = FirebaseRemoteConfigValue("[]")
        }

        @AfterClass @JvmStatic
        fun stop() {
            FirebaseRemoteConfig.getInstance().all.remove("ocpp_certificate")
            FirebaseRemoteConfig.getInstance().all.remove("V20221205_OCPPDropdownOptions")
            cloud.stop()
        }
    }

    private var screen: Activity? = null

    @After
    fun leave() = app.settings.leave(screen)

    @Test
    fun `a certificate picked from a file reaches the charger and is deleted from it`() {
        val device = ChargerDevice(20071).apply { softwareVersion = "6.11.1" }
        val control = controlScreen(LoggedInApp.mainScreen("certs@example.com", "Secret-123"), "Carport").also { screen = it }
        connectOverBluetooth(device)
        openSettings(control)
        control.tapTag("cllOcpp")
        val title = control.getString(ResourceIds.tlsCertificateTitle)
        assertTrue(AppStart.visibleTexts(control).toString(), control.shows(title))
        control.tap(title)
        assertTrue(AppStart.visibleTexts(control).toString(), control.shows(control.getString(ResourceIds.noCertificateTitle)))
        control.snap("tls-no-certificate")

        // Add opens the phone's file picker. A file that holds no certificate is refused by the charger: none installed.
        control.pick("notes.txt", "shopping list")
        assertTrue(device.received.toString(), AppStart.idleUntil(20_000) { "scert_ocpp" in device.received })
        assertTrue(control.shows(control.getString(ResourceIds.addCertificateButton)))
        assertTrue(device.certificates.isEmpty())

        // A CSMS root certificate is installed and listed.
        val pem = "-----BEGIN CERTIFICATE-----\nMIIBszCCAVmgAwIBAgIUQ2Fyc3RhbmQ=\n-----END CERTIFICATE-----\n"
        control.pick("csms-root.pem", pem)
        val name = control.getString(ResourceIds.csmsRootCertificateName)
        assertTrue(device.received.toString(), control.drawnUntil { name in AppStart.visibleTexts(control) })
        assertEquals(pem, device.certificates["OCPP_CSMS_ROOT"])
        control.snap("tls-certificate")

        // The certificate's button asks to delete it; confirmed, the charger drops it and the screen is empty again.
        control.tapButtonBeside(name)
        control.tap(control.getString(ResourceIds.deleteDialogConfirm))
        // A toast on the screen tells that it is deleted.
        assertTrue(AppStart.visibleTexts(control).toString(), control.shows(control.getString(ResourceIds.deleteCertificateSuccessMessage)))
        assertTrue(device.received.toString(), control.shows(control.getString(ResourceIds.noCertificateTitle)))
        assertTrue(device.certificates.isEmpty())
    }

    /** Adds a certificate from the file [name] holding [text]: Add, then the phone's file picker answers with the file. */
    private fun Activity.pick(name: String, text: String) {
        val file = Uri.parse("content://files.example/$name")
        shadowOf(contentResolver).registerInputStream(file, ByteArrayInputStream(text.toByteArray()))
        tap(getString(ResourceIds.addCertificateButton))
        var picker: Intent? = null
        assertTrue(AppStart.idleUntil { picker = shadowOf(this).nextStartedActivityForResult?.intent; picker != null })
        assertEquals(Intent.ACTION_GET_CONTENT, picker!!.action)
        shadowOf(this).receiveResult(picker, Activity.RESULT_OK, Intent().setData(file))
    }

    /** Taps the (textless) button on the row of [text], as a person would. */
    private fun Activity.tapButtonBeside(text: String) {
        var clicked = false
        assertTrue(text, drawnUntil {
            val all = nodes()
            val row = all.firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
                ?.boundsInRoot ?: return@drawnUntil false
            all.firstOrNull { n ->
                n.config.getOrNull(SemanticsActions.OnClick) != null && n.config.getOrNull(SemanticsProperties.Text) == null &&
                    n.boundsInRoot.left > row.right && n.boundsInRoot.center.y in row.top..row.bottom
            }?.config?.get(SemanticsActions.OnClick)?.action?.invoke()?.also { clicked = true }
            clicked
        })
    }
}

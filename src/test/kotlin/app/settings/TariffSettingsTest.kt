package app.settings

import app.charger.controlScreen
import app.network.drawnUntil
import app.payments.LoggedInApp
import app.start.AppStart
import cloudstub.CloudStub
import com.privorio.R
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The charger's energy cost from its settings, opened from its control screen, against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the settings are drawn on the control screen, with its Compose vector icons
class TariffSettingsTest {
    companion object {
        private val cloud = CloudStub()
        private lateinit var carport: CloudStub.Charger

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("tariff@example.com", "Secret-123", "Tom", "Tariff")
            carport = cloud.addCharger(user, 20011, "Carport")
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    /**
     * The flat tariff: an empty price is refused (the field shows the invalid-cost error); a price and a currency are
     * saved in the charger's cloud config and show again when the tariff is opened anew.
     */
    @Test
    fun `a flat price and its currency are kept and read back, an empty price refused`() {
        val main = LoggedInApp.mainScreen("tariff@example.com", "Secret-123")
        val control = settingsOn(controlScreen(main, "Carport"))
        val tariff = control.getString(R.string.electricity_tariff_title)
        control.tap(tariff)
        val price = control.getString(R.string.energy_cost_label)
        // Compose lays the new destination out when the window is drawn.
        control.drawnUntil { price in AppStart.visibleTexts(control) }
        control.type(price, "")
        assertTrue(control.drawnUntil { control.getString(R.string.invalid_cost_error) in AppStart.visibleTexts(control) })
        control.type(price, "0,25")
        control.tapIcon(control.getString(R.string.currency_title))
        control.tap("GBP - Pound sterling")
        control.tap(control.getString(R.string.save))
        assertTrue(AppStart.idleUntil { carport.energyPrice == 0.25 && carport.currencyId == 2L })

        // Saved, the tariff leaves for the settings; opened again, it shows what the charger holds.
        control.drawnUntil(2_000) { false }
        control.tap(tariff)
        assertTrue(AppStart.visibleTexts(control).toString(), control.drawnUntil {
            AppStart.visibleTexts(control).containsAll(listOf("0.25", "GBP - Pound sterling"))
        })
        leave(control)
    }
}

package app.settings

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

/** The charger's energy cost from its settings (issue 17's tariff jobs), against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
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
        main.openCharger("Carport")
        main.openSettings()
        val tariff = main.getString(R.string.electricity_tariff_title)
        main.tap(tariff)
        val price = main.getString(R.string.energy_cost_label)
        main.type(price, "")
        assertTrue(AppStart.idleUntil { main.getString(R.string.invalid_cost_error) in AppStart.visibleTexts(main) })
        main.type(price, "0,25")
        main.tapIcon(main.getString(R.string.currency_title))
        main.tap("GBP - Pound sterling")
        main.tap(main.getString(R.string.save))
        assertTrue(AppStart.idleUntil { carport.energyPrice == 0.25 && carport.currencyId == 2L })

        // Saved, the tariff leaves for the settings; opened again, it shows what the charger holds.
        AppStart.idleUntil(2_000) { false }
        main.tap(tariff)
        assertTrue(AppStart.visibleTexts(main).toString(), AppStart.idleUntil {
            AppStart.visibleTexts(main).containsAll(listOf("0.25", "GBP - Pound sterling"))
        })
    }
}

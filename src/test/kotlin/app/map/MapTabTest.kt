package app.map

import altevelstub.AltevelStub
import android.view.View
import app.payments.LoggedInApp
import app.start.AppStart
import cloudstub.CloudStub
import com.altevel.map.view.ElectroMapFragment
import com.google.android.gms.maps.internal.zzcc
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.privorio.R
import com.privorio.wallboxutils.remoteconfig.FeatureFlag
import googlemaps.MapsService
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The map tab (issue 23): the public charging points from the Altevel API (its stand-in), on the map. */
@RunWith(RobolectricTestRunner::class)
class MapTabTest {

    companion object {
        private val cloud = CloudStub()
        private val altevel = AltevelStub()

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            System.setProperty("altevel.environment", altevel.start().url)
        }

        @AfterClass @JvmStatic
        fun stop() {
            System.clearProperty("altevel.environment")
            altevel.stop()
            cloud.stop()
        }
    }

    /** The Maps SDK's hold of the maps module it loaded from Play services (maps.internal.zzcc's creator). */
    private val loadedModule = zzcc::class.java.getDeclaredField("zzc").apply { isAccessible = true }

    @Before
    fun mapTabOn() {
        // The on-the-go (map) tab shows when the remote config serves its flag.
        FirebaseRemoteConfig.getInstance().all[FeatureFlag.ALTEVEL_MAIN_SCREEN.value] = FirebaseRemoteConfigValue("true")
        // Play services has handed the SDK its maps module: the stand-in's.
        loadedModule.set(null, MapsService.creator)
    }

    @After
    fun mapTabOff() {
        loadedModule.set(null, null)
        FirebaseRemoteConfig.getInstance().all.clear()
    }

    @Test
    fun `the map tab shows the charging points around its start from the Altevel API, and its RFID filter narrows them`() {
        val user = cloud.createUser("traveller@example.com", "Secret-123", "Tara", "Traveller")
        cloud.addCharger(user, 26001, "Garage")
        // Near the map's start (Barcelona) and far from it (Paris).
        val near = altevel.add(AltevelStub.Point(7001, 41.3571, 2.1398, "Quay car park", powerKw = 22f))
        altevel.add(AltevelStub.Point(7002, 48.8566, 2.3522, "Rue de Rivoli", powerKw = 50f))
        val card = altevel.add(AltevelStub.Point(7003, 41.3548, 2.1430, "Card park", powerKw = 7f, rfid = true))
        val main = LoggedInApp.mainScreen(user.email, user.password)
        main.requireViewById<BottomNavigationView>(R.id.bottom_navigation).requireViewById<View>(R.id.on_the_go_tab).performClick()

        val shown = { MapsService.maps.lastOrNull()?.markers.orEmpty().map { it.position } }
        assertTrue("on the map: ${shown()}; Altevel asked: ${altevel.received}",
            AppStart.idleUntil(30_000) { LatLng(near.latitude, near.longitude) in shown() })
        assertTrue(shown().none { it.latitude > 45 })
        AppStart.screenshot(main, java.io.File("target/h22/map-tab.png"))
        // The RFID chip narrows the map to the points that take an RFID card.
        val map = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<ElectroMapFragment>().single()
        assertTrue(AppStart.idleUntil(30_000) { LatLng(card.latitude, card.longitude) in shown() })
        map.requireView().requireViewById<View>(R.id.buttonFour).performClick()
        assertTrue("on the map: ${shown()}", AppStart.idleUntil(30_000) { shown() == listOf(LatLng(card.latitude, card.longitude)) })
        assertTrue(altevel.received.any { it.startsWith("GET /mapi/v2/locations?") && "rfid=true" in it })
        // The points were asked for the area on screen, and the point's marker image from the same host.
        assertTrue(altevel.received.toString(), altevel.received.any { it.startsWith("GET /mapi/v2/locations?latNE=") })
        assertTrue(altevel.received.toString(), AppStart.idleUntil(30_000) { altevel.received.any { it.startsWith("GET /mapmarkers/v2/") && it.endsWith("/medium.png") } })
    }
}

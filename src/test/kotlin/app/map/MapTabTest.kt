package app.map

import altevelstub.AltevelStub
import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.di5.ResourceIds
import app.addcharger.Screens
import app.payments.LoggedInApp
import app.settings.tap
import app.filter.FilterDataStoreImpl
import app.start.AppStart
import chargespeed.ChargeSpeedSheet
import chargespeed.FiltersScreenDialog
import cloudstub.CloudStub
import data.lorvabex.LorvaBexLocalDataSource
import com.altevel.map.view.ElectroMapFragment
import com.privorio.main.container.presentation.MainActivity
import com.google.android.gms.maps.internal.zzcc
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.slider.Slider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.privorio.R
import com.privorio.wallboxutils.remoteconfig.FeatureFlag
import googlemaps.MapsService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The map tab: the public charging points from the Altevel API (its stand-in), on the map. */
@RunWith(RobolectricTestRunner::class)
class MapTabTest {

    companion object {
        private val cloud = CloudStub()

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    /** Each test's own points: the map starts at the same place in every test. */
    private val altevel = AltevelStub()

    /** The Maps SDK's hold of the maps module it loaded from Play services (maps.internal.zzcc's creator). */
    private val loadedModule = zzcc::class.java.getDeclaredField("zzc").apply { isAccessible = true }

    @Before
    fun mapTabOn() {
        System.setProperty("altevel.environment", altevel.start().url)
        // The on-the-go (map) tab shows when the remote config serves its flag.
        FirebaseRemoteConfig.getInstance().all[FeatureFlag.ALTEVEL_MAIN_SCREEN.value] = FirebaseRemoteConfigValue("true")
        // Play services has handed the SDK its maps module: the stand-in's.
        loadedModule.set(null, MapsService.creator)
        // A new install: the map's filter store (one for the JVM) holds no filter an earlier test turned on, and its
        // visited store no visit (the first visit's sheet shows).
        runBlocking { FilterDataStoreImpl(ApplicationProvider.getApplicationContext()).run { updateFlagFilters(getFilterFlags().first().keys.map { it to false }); updateMinChargeSpeedFilter(0f) } }
        runBlocking { LorvaBexLocalDataSource(ApplicationProvider.getApplicationContext()).setFirstTimeInChargersMap(false) }
    }

    @After
    fun mapTabOff() {
        System.clearProperty("altevel.environment")
        altevel.stop()
        loadedModule.set(null, null)
        FirebaseRemoteConfig.getInstance().all.clear()
    }

    @Test
    fun `the map tab shows the charging points around its start from the Altevel API, and its RFID filter narrows them`() {
        // Near the map's start (Barcelona) and far from it (Paris).
        val near = altevel.add(AltevelStub.Point(7001, 41.3571, 2.1398, "Quay car park", powerKw = 22f))
        altevel.add(AltevelStub.Point(7002, 48.8566, 2.3522, "Rue de Rivoli", powerKw = 50f))
        val card = altevel.add(AltevelStub.Point(7003, 41.3548, 2.1430, "Card park", powerKw = 7f, rfid = true))
        val (main, map) = openMapTab("traveller@example.com", 26001)
        assertTrue("on the map: ${shown()}; Altevel asked: ${altevel.received}",
            AppStart.idleUntil(30_000) { LatLng(near.latitude, near.longitude) in shown() })
        assertTrue(shown().none { it.latitude > 45 })
        AppStart.screenshot(main, java.io.File("target/screenshots/map/map-tab.png"))
        // The RFID chip narrows the map to the points that take an RFID card.
        assertTrue(AppStart.idleUntil(30_000) { LatLng(card.latitude, card.longitude) in shown() })
        map.tap(R.id.buttonFour)
        assertTrue("on the map: ${shown()}", AppStart.idleUntil(30_000) { shown() == listOf(LatLng(card.latitude, card.longitude)) })
        assertTrue(altevel.received.any { it.startsWith("GET /mapi/v2/locations?") && "rfid=true" in it })
        // The points were asked for the area on screen, and the point's marker image from the same host.
        assertTrue(altevel.received.toString(), altevel.received.any { it.startsWith("GET /mapi/v2/locations?latNE=") })
        assertTrue(altevel.received.toString(), AppStart.idleUntil(30_000) { altevel.received.any { it.startsWith("GET /mapmarkers/v2/") && it.endsWith("/medium.png") } })
    }

    /** The points on the map of the tab: their markers' positions. */
    private fun shown() = MapsService.maps.lastOrNull()?.markers.orEmpty().map { it.position }

    private fun AltevelStub.Point.at() = LatLng(latitude, longitude)

    /** Taps the map's control [id] as a person does: swiped into sight (the filters' row scrolls), it shows with a size. */
    private fun ElectroMapFragment.tap(id: Int) {
        val view = requireView().requireViewById<View>(id)
        assertTrue(resources.getResourceEntryName(id), Screens.scrolledIntoSight(view))
        view.performClick()
    }

    /**
     * Logs in a new user with a charger and opens the map tab from the bottom navigation, whose first visit's sheet the
     * person leaves by its explore-the-map button: the main screen and its map.
     */
    private fun openMapTab(email: String, serial: Long): Pair<MainActivity, ElectroMapFragment> {
        val user = cloud.createUser(email, "Secret-123", "Tara", "Traveller")
        cloud.addCharger(user, serial, "Garage")
        val main = LoggedInApp.mainScreen(user.email, user.password)
        main.requireViewById<BottomNavigationView>(R.id.bottom_navigation).requireViewById<View>(R.id.on_the_go_tab).performClick()
        lateinit var map: ElectroMapFragment
        assertTrue(AppStart.idleUntil(30_000) {
            main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<ElectroMapFragment>()
                .singleOrNull()?.also { map = it }?.isResumed == true && MapsService.maps.isNotEmpty()
        })
        val explore = main.getString(ResourceIds.exploreMapButton)
        main.tap(explore)
        assertTrue(AppStart.idleUntil(10_000, clockRuns = true) { explore !in AppStart.visibleTexts(main) })
        return main to map
    }

    /**
     * The system's permission dialog for [permission], allowed as the user does: Android hands [activity] the dialog's
     * answer (Robolectric shows no dialog; its start for a result stands for it). False while no such dialog is open.
     */
    private fun answerPermissionDialog(activity: Activity, permission: String): Boolean {
        val dialog = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .firstOrNull { it.intent.action == "android.content.pm.action.REQUEST_PERMISSIONS" } ?: return false
        val names = dialog.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        assertTrue(names.toList().toString(), permission in names)
        shadowOf(activity.application).grantPermissions(*names)
        shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { PackageManager.PERMISSION_GRANTED }))
        return true
    }

    /**
     * The filter screen (the map's filters chip): a connector picked there and applied narrows the map to the points
     * that have that connector; a minimum power picked on the power chip's sheet narrows them to the faster ones.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun `a connector picked on the filter screen and a power on the power sheet narrow the map to the points that have them`() {
        val combo = altevel.add(AltevelStub.Point(7101, 41.3562, 2.1420, "Combo corner", powerKw = 150f, connectors = setOf("IEC_62196_T2_COMBO")))
        val type2 = altevel.add(AltevelStub.Point(7102, 41.3575, 2.1385, "Type 2 yard", powerKw = 22f))
        val slowCombo = altevel.add(AltevelStub.Point(7103, 41.3555, 2.1400, "Combo kerb", powerKw = 22f, connectors = setOf("IEC_62196_T2_COMBO")))
        val (main, map) = openMapTab("filters@example.com", 26002)
        assertTrue("on the map: ${shown()}", AppStart.idleUntil(30_000) { combo.at() in shown() && type2.at() in shown() })
        AppStart.screenshot(main, java.io.File("target/screenshots/map/map-tab-filters.png"))
        map.tap(R.id.buttonOne)
        lateinit var filters: FiltersScreenDialog
        assertTrue(AppStart.idleUntil(10_000) {
            (map.childFragmentManager.findFragmentByTag("filters") as? FiltersScreenDialog)?.takeIf { it.view != null }?.also { filters = it } != null
        })
        // The fragment manager can make the sheet again, as it does when the phone turns while the sheet is open.
        assertTrue(map.childFragmentManager.fragmentFactory.instantiate(main.classLoader, FiltersScreenDialog::class.java.name) is FiltersScreenDialog)
        val ccs2 = main.getString(R.string.str_connector_ccs2)
        val grid = filters.requireView().requireViewById<GridLayout>(R.id.gridTop)
        (0 until grid.childCount).map { grid.getChildAt(it) }
            .single { chip -> chip.findViewById<TextView>(R.id.textView)?.text == ccs2 }.performClick()
        AppStart.screenshot(filters.requireDialog().window!!.decorView, java.io.File("target/screenshots/map/filters-sheet.png"))
        filters.requireView().requireViewById<View>(R.id.button).performClick()
        assertTrue("on the map: ${shown()}", AppStart.idleUntil(30_000) { combo.at() in shown() && slowCombo.at() in shown() && type2.at() !in shown() })
        assertTrue(altevel.received.toString(), altevel.received.any { it.startsWith("GET /mapi/v2/locations?") && "connectors=IEC_62196_T2_COMBO" in it })
        // The power chip's sheet: the slider set to its 50 kW step and applied leaves the 150 kW point, not the 22 kW one.
        map.tap(R.id.buttonTwo)
        lateinit var power: ChargeSpeedSheet
        assertTrue(AppStart.idleUntil(10_000) {
            (map.childFragmentManager.findFragmentByTag("power_dialog") as? ChargeSpeedSheet)?.takeIf { it.view != null }?.also { power = it } != null
        })
        power.requireView().requireViewById<Slider>(R.id.slider).value = 4f
        AppStart.idleUntil(2_000, clockRuns = true) { false }
        AppStart.screenshot(power.requireDialog().window!!.decorView, java.io.File("target/screenshots/map/power-sheet.png"))
        power.requireView().requireViewById<View>(R.id.button).performClick()
        assertTrue("on the map: ${shown()}", AppStart.idleUntil(30_000) { combo.at() in shown() && slowCombo.at() !in shown() })
        assertTrue(altevel.received.toString(), altevel.received.any { it.startsWith("GET /mapi/v2/locations?") && "power=50.0" in it })
        main.finish()
    }

    /**
     * Locate me: the map's locate button asks for the location permission; allowed, the map goes to where the phone
     * is, shows the user's location and the points around it.
     */
    @Test
    fun `locate me takes the map to the phone's location and the points there`() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val locations = app.getSystemService(LocationManager::class.java)!!
        shadowOf(locations).setLocationEnabled(true)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val plaza = altevel.add(AltevelStub.Point(7201, 40.4170, -3.7030, "Plaza charger", powerKw = 22f))
        val (main, map) = openMapTab("locate@example.com", 26003)
        assertTrue(AppStart.idleUntil(30_000) { MapsService.maps.last().cameraPosition.target.latitude > 41 })
        // The home list asked for Bluetooth as the app started: the person allowed it.
        assertTrue(answerPermissionDialog(main, Manifest.permission.BLUETOOTH_SCAN))
        map.tap(R.id.fabSecond)
        // The person allows it in the system's dialog.
        assertTrue("the location permission asked for", AppStart.idleUntil(10_000) { answerPermissionDialog(main, Manifest.permission.ACCESS_FINE_LOCATION) })
        val here = LatLng(40.4168, -3.7038)
        assertTrue(AppStart.idleUntil(10_000) { locations.getBestProvider(Criteria(), true)?.let { shadowOf(locations).getLocationRequests(it).isNotEmpty() } == true })
        shadowOf(locations).simulateLocation(Location(locations.getBestProvider(Criteria(), true)).apply {
            latitude = here.latitude; longitude = here.longitude; time = System.currentTimeMillis()
        })
        val standIn = MapsService.maps.last()
        assertTrue("camera: ${standIn.cameraPosition}", AppStart.idleUntil(20_000) { standIn.cameraPosition.target == here })
        assertTrue(standIn.myLocationEnabled)
        assertTrue("on the map: ${shown()}", AppStart.idleUntil(30_000) { plaza.at() in shown() })
        main.finish()
    }

    /** Leaving the map: the location updates it asked for as it opened (the permission already allowed) stop with it. */
    @Test
    fun `leaving the map stops its location updates`() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val locations = app.getSystemService(LocationManager::class.java)!!
        shadowOf(locations).setLocationEnabled(true)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val (main, _) = openMapTab("leaver@example.com", 26005)
        val provider = locations.getBestProvider(Criteria(), true)!!
        assertTrue(AppStart.idleUntil(10_000) { shadowOf(locations).getLocationRequests(provider).isNotEmpty() })
        main.finish()
        LoggedInApp.opened!!.pause().stop().destroy()
        assertTrue(shadowOf(locations).getLocationRequests(provider).isEmpty())
    }

    /**
     * Opening a point: a tap on a group of points (a cluster marker) zooms the map in on them until each shows as its own
     * marker; a tap on a point's marker is taken by the app (the map shows no info window of its own).
     */
    @Test
    fun `a tap on a group of points zooms in to them, a tap on a point is taken by the app`() {
        val group = (0 until 4).map { altevel.add(AltevelStub.Point(7301 + it, 41.3560 + it * 0.0001, 2.1410, "Row $it", powerKw = 7f)) }
        val (main, _) = openMapTab("points@example.com", 26004)
        val standIn = MapsService.maps.last()
        val visible = { standIn.markers.filter { it.visible } }
        // Four points close together show as one marker, the group's.
        assertTrue("on the map: ${shown()}", AppStart.idleUntil(30_000, clockRuns = true) { visible().size == 1 && altevel.received.isNotEmpty() })
        val zoom = standIn.cameraPosition.zoom
        assertTrue(standIn.click(visible().single()))
        assertTrue("camera: ${standIn.cameraPosition}", AppStart.idleUntil(10_000, clockRuns = true) { standIn.cameraPosition.zoom == kotlin.math.floor(zoom + 2) })
        // Close in, the group still shows as one; another tap takes the map in close enough for each point to show.
        assertTrue(AppStart.idleUntil(10_000, clockRuns = true) { visible().size == 1 })
        assertTrue(standIn.click(visible().single()))
        assertTrue("on the map: ${visible().map { it.position }}", AppStart.idleUntil(30_000, clockRuns = true) {
            visible().map { it.position }.toSet() == group.map { it.at() }.toSet()
        })
        val point = visible().first { it.position == group[0].at() }
        val camera = standIn.cameraPosition
        assertTrue(standIn.click(point))
        AppStart.idleUntil(1_000) { false }
        assertEquals(camera, standIn.cameraPosition)
        assertFalse(com.google.android.gms.maps.model.Marker(point.delegate).isInfoWindowShown)
        main.finish()
    }
}

package app.start

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Service
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import java.time.Duration
import android.os.Process
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import androidx.datastore.preferences.core.edit
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.impl.background.greedy.GreedyScheduler
import app.di4.AppModule
import app.lifecycle.ActivityTracker
import bledevice.ChargerDevice
import cloudstub.CloudStub
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import sdk.core.ChargerSdk
import java.io.File
import java.util.Collections
import kotlinx.coroutines.runBlocking
import java.util.WeakHashMap
import kotlin.concurrent.thread
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Starts the app as Android would: Robolectric has created the manifest's application; this opens its
 * launcher activity and then each activity that the one on screen starts, running the main looper until
 * idle, until the app stops moving on.
 */
object AppStart {

    /** The app's environment setting (the debug dongle's, stubs/dongle) at the cloud stand-in; the device key store. */
    fun pointAt(cloud: CloudStub) {
        System.setProperty("dongle.environment", cloud.url)
        FakeAndroidKeyStore.install()
        // Before the app's start builds its clients (the application is created before each test, launch comes after).
        retrofitOnAndroid()
    }

    /**
     * On Android, Retrofit hands a call's callback to the main thread; it tells Android by the VM's name, which here
     * is the JVM's. Its platform is set up once, as Android's (with the main looper there), before the app builds
     * its first client.
     */
    private fun retrofitOnAndroid() {
        // Android's executor needs the main looper, which a fresh sandbox lacks at @BeforeClass; Robolectric prepares it
        // on this thread before the first test unless it is there already.
        if (Looper.getMainLooper() == null) Looper.prepareMainLooper()
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform", true, AppStart::class.java.classLoader)
        } finally {
            System.setProperty("java.vm.name", vm)
        }
    }

    /**
     * Puts charger stand-ins (stubs/bledevice) within the phone's Bluetooth range: the phone has Bluetooth LE, its
     * adapter and location are on, and the user has allowed the Bluetooth permissions in the system's dialog.
     */
    fun placeChargers(vararg chargers: ChargerDevice) {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        chargers.forEach { charger ->
            val device = adapter.getRemoteDevice(charger.address)
            shadowOf(device).setName(charger.name)
            // On connectGatt the charger's service becomes discoverable and its end of the link takes the app's callback.
            shadowOf(device).setGattConnectionInterceptor { gatt ->
                val link = shadowOf(gatt)
                val service = charger.gattService()
                link.addDiscoverableService(service)
                service.characteristics.forEach(link::allowCharacteristicNotification)
                link.setGattCallback(charger.link(link.gattCallback, service))
                charger.onAir { link.notifyConnection(charger.address) }
            }
            shadowOf(adapter.bluetoothLeScanner).addScanResult(charger.advertisement(device))
        }
    }

    fun launch(): Activity {
        printBackgroundFailures()
        closeEarlierScreens()
        resumeCompose()
        retrofitOnAndroid()
        val app = ApplicationProvider.getApplicationContext<Application>()
        clearStores(app)
        connectToWifi(app)
        // Notifications allowed, as the user would in the system's permission dialog, which Robolectric doesn't show.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        bindLibraryServices(app)
        startProviders(app)
        runQueuedWork()
        trackActivities(app)
        return open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, SPLASH_MILLIS, clockRuns = true)
    }

    /**
     * A new install: the preferences stores that the app makes once a JVM (a DataStore delegate keeps the first test's,
     * not this one's) hold nothing of an earlier test's, such as a Quasar 2 onboarding already dismissed (the app's
     * flex_program store), a solar set-up (solar_charging_setup) or a restart's boot-up protection on a charger (the
     * Charger SDK's store, there once the SDK has been set up in the JVM). Only at a test's first start: a start again
     * within a test (Account.startAgain, Screens.startAgain) keeps them.
     */
    private fun clearStores(app: Application) = runBlocking {
        val sdkStore = runCatching { ChargerSdk.requireSdkCore().dataStore }.getOrNull()
        with(AppModule) {
            listOf(
                provideDataStore(app), provideSolarChargingDataStore(app), provideEvsaTraDataStore(app),
                provideVellaRexDataStore(app), providePromotionDataStore(app), provideSelviTiaDataStore(app),
            )
        }.plus(listOfNotNull(sdkStore)).forEach { store -> store.edit { it.clear() } }
    }

    /**
     * On a background thread's uncaught exception Mixpanel's handler (set as the JVM's default at the app's first
     * tracker, with none before it to hand on to) ends the process, as Android does with an app: here that is the test
     * JVM, with every later test. The JVM's own way is kept instead: the thread's exception is printed.
     */
    private fun printBackgroundFailures() {
        if (Thread.getDefaultUncaughtExceptionHandler() !is PrintingHandler) Thread.setDefaultUncaughtExceptionHandler(PrintingHandler)
    }

    private object PrintingHandler : Thread.UncaughtExceptionHandler {
        override fun uncaughtException(thread: Thread, e: Throwable) {
            System.err.print("Exception in thread \"${thread.name}\" ")
            e.printStackTrace()
        }
    }

    /**
     * Android creates the manifest's content providers (Firebase's and androidx.startup's initializers) when it
     * starts the app; Robolectric only when one is first resolved, so they are created here, in their order.
     */
    private fun startProviders(app: Application) {
        val providers = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers ?: return
        providers.sortedByDescending { it.initOrder }.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
    }

    /**
     * On a phone WorkManager runs the app's queued work in the app's process once its constraints hold. Under Robolectric
     * its in-process scheduler takes the process for a secondary one (Robolectric's ApplicationInfo has no process name
     * to compare) and the system's job scheduler runs no jobs, so queued work would wait for ever: the scheduler is told
     * that it runs in the app's process and the work queued so far is handed to it again (off the main thread, as
     * WorkManager reads its database).
     */
    private fun runQueuedWork() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ownWorkManager(app)
        val workManager = WorkManagerImpl.getInstance(app)
        workManager.schedulers.filterIsInstance<GreedyScheduler>().forEach {
            GreedyScheduler::class.java.getDeclaredField("mInDefaultProcess").apply { isAccessible = true }.set(it, true)
        }
        thread { workManager.rescheduleEligibleWork() }.join()
    }

    /**
     * WorkManager is one a process, made at its first use from the app's configuration (its worker factory) and context.
     * In a JVM's later tests it would go on working for the first test's Application, its workers reading that one's
     * files and databases, not those the app writes now: the Application of this test gets its own, as a new process.
     */
    private fun ownWorkManager(app: Application) {
        if (WorkManagerImpl.getInstance(app).applicationContext === app) return
        val configuration = (app as Configuration.Provider).workManagerConfiguration
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))
    }

    /**
     * androidx.startup's AppInitializer is static: in a JVM's later tests it doesn't run the app's initializers again on
     * Robolectric's new Application, as a new process would, so the activity tracker (LifeCycleCallbacksBridgeInitializer)
     * is registered here, once, on this test's Application.
     */
    private fun trackActivities(app: Application) {
        app.unregisterActivityLifecycleCallbacks(ActivityTracker)
        ActivityTracker.register(app)
    }

    /** The windows (activities', dialogs', pop-ups') that the app has shown in this JVM, until taken down. */
    private val windows = Collections.newSetFromMap(WeakHashMap<View, Boolean>())

    private val windowManagerGlobal = Class.forName("android.view.WindowManagerGlobal")

    private fun noteWindows() {
        val global = windowManagerGlobal.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        windows += windowManagerGlobal.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
    }

    /**
     * The JVM runs its tests one after another as one process, and Robolectric leaves the windows of a test's screens
     * in place: their views go on asking for frames (a drawn Compose screen's animations, a layout that asks for
     * another), each of which moves the paused clock on, so the main looper never idles in the next test. A new process
     * starts with none: the windows of earlier tests are taken down, as Android does with a window that goes.
     */
    private fun closeEarlierScreens() {
        windows.filter { it.isAttachedToWindow }.forEach { view ->
            val root = View::class.java.getMethod("getViewRootImpl").invoke(view) ?: return@forEach
            // A traversal it asked for went with the earlier test's main looper queue, and its sync barrier with it.
            root.javaClass.getDeclaredField("mTraversalScheduled").apply { isAccessible = true }.setBoolean(root, false)
            root.javaClass.getDeclaredMethod("die", Boolean::class.javaPrimitiveType).apply { isAccessible = true }.invoke(root, true)
        }
        windows.clear()
    }

    /**
     * Compose runs its recompositions and frames on one dispatcher for the process (AndroidUiDispatcher.Main, with the
     * Choreographer of the JVM's first test). Robolectric empties the main looper's queue between tests: a dispatch or a
     * frame that an earlier test had asked for goes with it, while the dispatcher and the Choreographer still hold it as
     * asked for, so they would ask for none again and no Compose screen would recompose from then on. A new process
     * starts with none asked for; work still queued in the dispatcher is asked for again.
     */
    private fun resumeCompose() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        Choreographer::class.java.getDeclaredField("mFrameScheduled").apply { isAccessible = true }.setBoolean(dispatcher.choreographer, false)
        listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch").forEach {
            AndroidUiDispatcher::class.java.getDeclaredField(it).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
        dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
    }

    /** The phone is on a Wi-Fi network with validated internet access (the cloud stand-in on loopback). */
    private fun connectToWifi(app: Application) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /**
     * Android runs a service when the app binds it; Robolectric answers bindService with no binder unless it is
     * given one. The Firebase service that the libraries bind (the sessions service; the only service bound on
     * this path) gets its binder here.
     */
    private fun bindLibraryServices(app: Application) {
        val services = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services ?: return
        services.filter { it.name.startsWith("com.google.firebase.") }.forEach { info ->
            val component = ComponentName(app, info.name)
            // As the sessions library binds it: its process id as the action, the app's package.
            val intent = Intent().setComponent(component).setAction(Process.myPid().toString()).setPackage(app.packageName)
            @Suppress("UNCHECKED_CAST")
            val service = Robolectric.buildService(Class.forName(info.name) as Class<Service>, intent).create().get()
            service.onBind(intent)?.let { shadowOf(app).setComponentNameAndServiceForBindService(component, it) }
        }
    }

    private val announced = mutableSetOf<ConnectivityManager.NetworkCallback>()

    /** Android tells a network callback of the current network as it is registered; Robolectric doesn't. */
    private fun announceNetwork() {
        val connectivity = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork ?: return
        shadowOf(connectivity).networkCallbacks.filter { announced.add(it) }.forEach { callback ->
            callback.onAvailable(network)
            connectivity.getNetworkCapabilities(network)?.let { callback.onCapabilitiesChanged(network, it) }
        }
    }

    /** Runs the main looper until [done] holds, while the app's background work answers; false on time-out. */
    fun idleUntil(timeoutMillis: Long = 10_000, clockRuns: Boolean = false, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            announceNetwork()
            shadowOf(Looper.getMainLooper()).idle()
            noteWindows()
            if (done()) return true
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(20)
            // Android's clock runs while the app waits; Robolectric's paused one moves only when told to, and the
            // splash's time limits (a Branch session that never answers) run on it.
            if (clockRuns) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    /** The activity that the one on screen starts next (after its background work), followed as [launch] does. */
    fun next(timeoutMillis: Long = 10_000): Activity? {
        val app = ApplicationProvider.getApplicationContext<Application>()
        var intent: Intent? = null
        idleUntil(timeoutMillis) { nextOwnActivity(app)?.also { intent = it } != null }
        return intent?.let { open(it) }
    }

    private fun open(first: Intent, firstWait: Long = SETTLE_MILLIS, clockRuns: Boolean = false): Activity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        var intent: Intent? = first
        var activity: Activity
        var hops = 0
        do {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent!!.component!!.className) as Class<out Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            // The screen's start-up work (the splash's checks) may take a while before it moves on.
            intent = null
            // The splash always moves on; another screen may, once its start-up work is done, or stays.
            val splash = clockRuns && hops == 0
            val settled = settled()
            idleUntil(if (hops == 0) firstWait else SETTLE_MILLIS, splash) {
                nextOwnActivity(app)?.also { intent = it } != null || !splash && settled()
            }
        } while (intent != null && ++hops < 10)
        return activity
    }

    /** True once no thread but this one has run code for [quietMillis]: the app's background work is done. */
    fun settled(quietMillis: Long = QUIET_MILLIS): () -> Boolean {
        var since = System.currentTimeMillis()
        return {
            val now = System.currentTimeMillis()
            if (backgroundBusy()) since = now
            now - since >= quietMillis
        }
    }

    /** A thread other than this one runs code: one that waits is parked, or sits in a native wait (a socket, a pipe). */
    private fun backgroundBusy(): Boolean {
        val me = Thread.currentThread()
        return Thread.getAllStackTraces().any { (thread, stack) ->
            thread !== me && thread.state == Thread.State.RUNNABLE && stack.firstOrNull()?.isNativeMethod == false
        }
    }

    /** The next started activity of the app's own; the system's (a permission request) and other apps' are not followed. */
    private fun nextOwnActivity(app: Application): Intent? {
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: return null
            if (intent.component != null) return intent
        }
    }

    private const val SETTLE_MILLIS = 10_000L

    /** How long the app's threads stay quiet before a screen counts as settled. */
    private const val QUIET_MILLIS = 1_500L

    /** The launcher activity (the splash) always moves on, after checks that take longer on a busy machine. */
    private const val SPLASH_MILLIS = 60_000L

    /** The texts a person sees on the activity: its shown TextViews and the Compose text nodes. */
    fun visibleTexts(activity: Activity): List<String> = visibleTexts(activity.window.decorView)

    /** The texts a person sees in [root] (a fragment's or a sheet's view): its shown TextViews and Compose text nodes. */
    fun visibleTexts(root: View): List<String> = mutableListOf<String>().also { collect(root, it) }

    private fun collect(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        if (view is ViewRootForTest) collect(view.semanticsOwner.rootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.isNotBlank()) out += it.text }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.isNotBlank()) out += it.text }
        node.children.forEach { collect(it, out) }
    }

    /** Draws the activity's window into a PNG file. */
    fun screenshot(activity: Activity, file: File): File = screenshot(activity.window.decorView, file)

    /** [root] (a window's, such as a dialog's) as drawn. */
    fun screenshot(root: View, file: File): File {
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}

/*
 * Sets up the app process: once super.onCreate() has run, it uses the injected fields to run each
 * registered initializer, send a "source" analytics event, start the debug-config check on the
 * main-thread scope, create notification channels, attach an ApplicationInjector, and force light
 * mode. It also acts as WorkManager's configuration provider, so workers are built by the Hilt
 * worker factory and can receive injected dependencies.
 */
package com.privorio

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import app.analytics.Analytics
import app.base2.DebugConfigComponent
import app.di.InjectingApplication
import app.di.ApplicationInjector
import cloud.evtavia.CloudNotifier
import initialization.Initializer
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import dagger.Lazy

class PrivorioApplication: InjectingApplication(), Configuration.Provider {

    @Inject lateinit var analytics: Analytics
    /**
     * Lazy keeps DebugConfigComponent from being created until get() is called, which only happens
     * inside the test-mode branch of initDebugConfig.
     */
    @Inject lateinit var debugConfigComponent: Lazy<DebugConfigComponent>
    @Inject lateinit var initializers: Set<@JvmSuppressWildcards Initializer>
    @Inject lateinit var notificationManager: Lazy<CloudNotifier>
    @Inject lateinit var workerFactory: HiltWorkerFactory

    /**
     * MainScope dispatches on the main thread, and nothing here cancels it, so it lasts as long as
     * the process.
     */
    private val scope = MainScope()

    private fun sendSourceEvent() {
        analytics.sendEvent(listOf("source"))
    }

    private fun initNotifications() {
        //create notification channels
        notificationManager.get().createNotificationChannel()
    }

    private fun setupSubsystems() {
        ApplicationInjector(analytics).attach(this)
    }

    override fun onCreate() {
        super.onCreate()

        // These run synchronously on the main thread before any analytics event is sent.
        initializers.forEach { it.initialize() }
        sendSourceEvent()

        // setup initDebugConfigComponent
        scope.launch {
            // This runs in a coroutine, so onCreate does not wait for it. PrivorioInfo.isTestMode
            // returns false, so the debug config is never set up.
            initDebugConfig(this@PrivorioApplication)
        }
        // setup notification channels
        initNotifications()
        setupSubsystems()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    override val workManagerConfiguration: Configuration
        get() {
            // A new Configuration is built on each read; workerFactory must already be injected by
            // the time WorkManager asks for it.
            return Configuration.Builder()
                .setWorkerFactory(workerFactory)
                .build()
        }

    suspend fun initDebugConfig(context: Context) {
        if (PrivorioInfo.isTestMode()) debugConfigComponent.get().initDebugConfig(context)
    }
}

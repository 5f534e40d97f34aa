/*
 * A broadcast receiver that, when the app's own package is replaced by an update and a user is
 * logged in, sends the current device token to the cloud and lists remote devices. The work is
 * started on the injected coroutine scope, so onReceive returns right away, and the two tasks run
 * as separate coroutines.
 */
package com.privorio

import android.content.Context
import android.content.Intent
import app.charger.model.ChargingLocation
import app.di.InjectingReceiver
import app.login.usecase.IsUserLoggedUseCase
import bluetoothscan.BluetoothScanRepository
import cloud.evtavia.CloudNotifier
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.LogHelper

class UpdateReceiver : InjectingReceiver() {

    @Inject lateinit var scope: CoroutineScope
    @Inject lateinit var caldeRioRepository: BluetoothScanRepository
    @Inject lateinit var notificationManager: CloudNotifier
    @Inject lateinit var isUserLoggedUseCase: IsUserLoggedUseCase

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        LogHelper.debug("App got updated!")
        scope.launch {
            // Any action other than ACTION_MY_PACKAGE_REPLACED is ignored.
            when (intent.action) {
                Intent.ACTION_MY_PACKAGE_REPLACED -> {
                    if (isUserLoggedUseCase()) {
                        saveCurrentTokenInCloud(notificationManager)
                        populateDBSilently()
                    }
                }
            }
        }
    }

    private fun populateDBSilently() {
        // The returned list is discarded; the call is made only for its side effects.
        scope.launch {
            caldeRioRepository.listDevices(ChargingLocation.Remote)
        }
    }

    private fun saveCurrentTokenInCloud(notificationManager: CloudNotifier) {
        // This is a separate coroutine, so it runs alongside the device listing rather than before
        // it.
        scope.launch {
            notificationManager.sendCurrentDeviceTokenToCloud()
        }
    }
}

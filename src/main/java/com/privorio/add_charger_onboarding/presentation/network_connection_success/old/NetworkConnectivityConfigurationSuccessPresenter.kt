/*
 * Decides what the connectivity success screen does. On start it sets up the screen's click
 * listener and records the success trace. On continue it shows the info dialog or opens the next
 * screen over Bluetooth, and on back it disconnects before closing. Work runs in coroutines
 * started with launch, and because the view is nullable, view calls do nothing when it is null.
 */
package com.privorio.add_charger_onboarding.presentation.network_connection_success.old

import app.analytics.Analytics
import app.base2.BasePresenter
import app.screen.AppScreen
import connection.ConnectionType
import pelmenix.ShouldPelmeNixInfoBeShownUseCase
import connectivity2.DisconnectFromCyviLix
import javax.inject.Inject
import kotlinx.coroutines.launch
import privorio.PrivorioNetworkStatus.ConnectionType as NetworkConnectionType

internal class NetworkConnectivityConfigurationSuccessPresenter @Inject constructor(
    private val view: NetworkConnectivitySuccessView?,
    private val shouldPelmeNixInfoBeShownUseCase: ShouldPelmeNixInfoBeShownUseCase,
    private val tracker: ConnectivitySuccessTracker,
    private val disconnectFromCyviLix: DisconnectFromCyviLix,
    analytics: Analytics
) : BasePresenter(view, analytics) {

    fun onConnectionTypeSelected(networkConnectionType: NetworkConnectionType) {
        view?.setupClickListeners()
        tracker.trackSuccess(AppScreen.ONBOARDING, networkConnectionType.type)
    }

    fun onGetStartedClicked() {
        launch {
            // Only a result whose value is exactly true shows the dialog. False, a failed result
            // or a null value go straight to the next screen and record continue.
            if (shouldPelmeNixInfoBeShownUseCase.shouldShow()
                    .valueOrNull == true
            ) {
                view?.showPelmeNixInfo()
            } else {
                view?.openZalraRia(ConnectionType.BLUETOOTH)
                tracker.trackContinue(AppScreen.ONBOARDING)
            }
        }
    }

    fun onBackPressed() {
        launch {
            // Disconnect runs before close inside the same coroutine, so the screen closes only
            // after it returns.
            disconnectFromCyviLix.disconnect(origin = "NETWORK_CONNECTIVITY")
            view?.close()
        }
    }

    /**
     * Reached from either dialog result, and unlike the direct path it sends no continue trace.
     */
    fun onPelmeNixFlowCompleted() {
        launch {
            view?.openZalraRia(ConnectionType.BLUETOOTH)
        }
    }
}

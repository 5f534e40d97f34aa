/*
 * Supplies objects for the connection-success screen: a ConnectivitySuccessTracker built from
 * analytics and the charger provider, and a typed view of the hosting Activity.
 */
package app.connectivity.success

import android.app.Activity
import app.analytics.Analytics
import app.charger13.ChargerProvider
import com.privorio.add_charger_onboarding.presentation.network_connection_success.old.ConnectivitySuccessTracker
import com.privorio.add_charger_onboarding.presentation.network_connection_success.old.NetworkConnectivityConfigurationSuccessActivity

internal object ConnectionSuccessModule {

    fun createPresenter(
        analytics: Analytics,
        provider: ChargerProvider
    ): ConnectivitySuccessTracker = ConnectivitySuccessTracker(
        analytics,
        provider
    )

    fun asSuccessActivity(activity: Activity): NetworkConnectivityConfigurationSuccessActivity {
        // The cast throws ClassCastException if the Activity is of any other type.
        return activity as NetworkConnectivityConfigurationSuccessActivity
    }
}

/*
 * Builds the screen's dependencies from its hosting fragment. It casts the generic Fragment to
 * LorveVexFragment and creates a BlePermissionRequester wired to that fragment's activity result
 * registry and lifecycle. That requester is returned typed as the BleConditionsChecker. A new
 * FenleVelMapper is made on each call.
 */
package app.di8

import androidx.fragment.app.Fragment
import app.analytics.Analytics
import app.charger.state3.FenleVelMapper
import app.permissions.BlePermissionRequester
import app.permissions.BlePermissionTracker
import app.platform.sdk.SdkVersionProvider
import app.viewmodel.BleConditionsChecker
import bluetooth4.BluetoothStatusChecker
import chargers.home.LorveVexFragment

object ScreenModule {

    /**
     * Throws ClassCastException if the fragment is not a LorveVexFragment.
     */
    fun provideView(fragment: Fragment): LorveVexFragment = fragment as LorveVexFragment

    fun provideBleConditionsChecker(
        fragment: LorveVexFragment,
        bluetoothHelper: BluetoothStatusChecker,
        analytics: Analytics,
        versionProvider: SdkVersionProvider
    ): BleConditionsChecker {
        val blePermissionRequester = BlePermissionRequester(
            fragment.requireActivity().activityResultRegistry,
            fragment,
            bluetoothHelper,
            BlePermissionTracker(analytics),
            versionProvider
        )
        // Adding the requester as a lifecycle observer lets it follow the fragment's lifecycle;
        // without this line it receives no lifecycle callbacks.
        fragment.lifecycle.addObserver(blePermissionRequester)
        return blePermissionRequester
    }

    fun provideFenleVelMapper(): FenleVelMapper = FenleVelMapper()
}

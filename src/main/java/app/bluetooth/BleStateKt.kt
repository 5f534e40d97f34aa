/*
 * Works out a BleState for the current device by running platform checks in a fixed priority
 * order, and turns that state into an OperationResult. resolveState uses the private Context
 * helpers for feature support, SDK-dependent runtime permissions, adapter power and location
 * providers. It returns the first condition that is not met. toResult then maps each state to a
 * BleException failure, or to a Unit success for Ready, so the check can feed result-based code.
 */
package app.bluetooth

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import privorio.bluetooth.BleException
import app.result.OperationResult as Outcome
import app.result.toFailure
import app.result.toSuccess

@RequiresApi(Build.VERSION_CODES.S)
private fun Context.hasBluetoothConnectPermission(): Boolean =
    ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED

/**
 * A missing adapter counts as disabled, so devices without one yield false rather than throwing.
 */
private fun Context.isBluetoothEnabled(): Boolean =
    (getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).let { it.adapter != null && it.adapter.isEnabled }

@RequiresApi(Build.VERSION_CODES.S)
private fun Context.hasBluetoothScanPermission(): Boolean =
    ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED

private fun Context.hasFineLocationPermission(): Boolean =
    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

/**
 * Either the network or the GPS provider being on is enough to count as enabled.
 */
private fun Context.isLocationEnabled(): Boolean =
    (getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        .let { it.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || it.isProviderEnabled(LocationManager.GPS_PROVIDER)}

@SuppressLint("MissingPermission")
fun Context.resolveState(): BleState = when {
    !packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) -> BleState.Unsupported
    // From API 31, scan and connect permissions are checked separately but both map to
    // PermissionMissing.
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !hasBluetoothScanPermission() -> BleState.PermissionMissing
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !hasBluetoothConnectPermission() -> BleState.PermissionMissing
    // Below API 31, fine location permission takes the place of the Bluetooth runtime permissions.
    Build.VERSION.SDK_INT < Build.VERSION_CODES.S && !hasFineLocationPermission() -> BleState.LocationPermissionMissing
    !isBluetoothEnabled() -> BleState.BluetoothDisabled
    // Location services are checked on every SDK level, after the adapter check.
    !isLocationEnabled() -> BleState.LocationDisabled
    else -> BleState.Ready
}

fun BleState.toResult():Outcome<BleException,Unit> = when(this){
    BleState.BluetoothDisabled -> BleException.BluetoothDisabledException.toFailure()
    BleState.Unsupported -> BleException.BluetoothDisabledException.toFailure()
    BleState.LocationPermissionMissing -> BleException.LocationPermissionNotGrantedException.toFailure()
    BleState.PermissionMissing -> BleException.BluetoothPermissionNotGrantedException.toFailure()
    BleState.LocationDisabled -> BleException.LocationServicesDisabledException.toFailure()
    BleState.Ready -> Unit.toSuccess()
}

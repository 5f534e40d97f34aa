/*
 * Implements the Bluetooth connection by checking Bluetooth state synchronously before every
 * operation and then forwarding to a connection manager that is built lazily.
 * withBluetoothAvailable calls getBluetoothState, which maps the resolved BleState either to
 * success or to a specific exception. On failure, the caller's error callback runs at once and the
 * manager is never touched. Results from the manager are wrapped again as fresh success or failure
 * values before they reach callers. connectedDevice is set before a connect attempt and cleared by
 * checkConnection or by a failed state check.
 */
package bluetooth5

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.analytics.Analytics
import app.bluetooth.BleState
import app.bluetooth.ErrorReporter
import app.bluetooth.resolveState
import app.bluetooth2.BluetoothManager2
import app.bluetooth2.BluetoothConnectionManager
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import charger.status3.ChargerMode
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import privorio.bluetooth.BleException as PrivorioBleException
import privorio.bluetooth.ChargerBtDevice as PrivorioBtDevice
import privorio.bluetooth.toErrorReport

class BluetoothConnectionImpl(
  private val context: Context,
  private val analytics: Analytics?,
  private val remoteConfig: RemoteConfig,
) : BluetoothConnection {

  /**
   * The manager is built on first use, so constructing this class does not create it.
   * isBluetoothEnabled and getBluetoothState never touch it.
   */
  private val bleDelegate: BluetoothManager2 by lazy {
    BluetoothConnectionManager(context, analytics, remoteConfig)
  }
  /**
   * Holds the device last passed to connect. It is not cleared when the manager itself reports a
   * connect failure.
   */
  private var connectedDevice: PrivorioBtDevice? = null

  override val deviceName: String? get() = bleDelegate.deviceName

  override val isConnected: Boolean
    get() = bleDelegate.isConnected

  /**
   * When Bluetooth is usable, this asks the manager to disconnect and reports true once that
   * succeeds, or the manager's error otherwise. connectedDevice is cleared right after the
   * disconnect is requested, which may be before its callback runs.
   */
  override fun checkConnection(
    onResult: (PrivorioResult<PrivorioBleException, Boolean>) -> Unit
  ) = withBluetoothAvailable(
    whenAvailable = {
        bleDelegate.disconnect {
          onResult(
            when (it) {
              is PrivorioResult.Failure -> it.error.toFailure()
              is PrivorioResult.Success -> true.toSuccess()
            }
          )
        }
        connectedDevice = null
    },
    whenNotAvailable = {
      connectedDevice = null
      onResult(it.toFailure())
    }
  )

  /**
   * Reports the mode value the manager returns, which is not necessarily the busMode that was
   * passed in.
   */
  override fun setBusMode(
    busMode: ChargerMode,
    onResult: (PrivorioResult<PrivorioBleException, ChargerMode>) -> Unit
  ) = withBluetoothAvailable(
      whenAvailable = {
        bleDelegate.setBusMode(busMode) {
          onResult(
            when (it) {
              is PrivorioResult.Failure -> it.error.toFailure()
              is PrivorioResult.Success -> it.value.toSuccess()
            }
          )
        }
      }, whenNotAvailable = {
        onResult(it.toFailure())
      }
  )

  /**
   * Results are not wrapped again here: both callbacks go straight to the manager. A failed state
   * check reaches onFailureWrite with the state exception.
   */
  override fun writeCommand(
    command: String,
    isHexCommand: Boolean,
    onSuccessWrite: (Int, Int, String) -> Unit,
    onFailureWrite: (PrivorioBleException) -> Unit
  ) = withBluetoothAvailable(
        whenAvailable = {
          bleDelegate
            .writeCommand(
                command,
                isHexCommand,
                onSuccessWrite,
                onFailureWrite
            )
        },
        whenNotAvailable = {
          onFailureWrite(it)
        }
    )

  // Single device connection
  override fun connect(
    privorioBTDevice: PrivorioBtDevice,
    onStartConnect: () -> Unit,
    onConnect: (privorioBtDevice: PrivorioBtDevice?, result: PrivorioResult<PrivorioBleException, Boolean>) -> Unit,
    onDisconnect: (PrivorioBtDevice?) -> Unit
  ) {
    // On a failed state check, the error is reported to analytics if analytics is present, and
    // onConnect receives the device together with the failure. onStartConnect and onDisconnect are
    // never called in that case.
    withBluetoothAvailable(
      whenAvailable = {
        connectedDevice = privorioBTDevice
        bleDelegate
          .connect(
              privorioBTDevice,
              onStartConnect,
              { device, result ->
                onConnect(
                    device,
                    when (result) {
                      is PrivorioResult.Failure -> result.error.toFailure()
                      is PrivorioResult.Success -> true.toSuccess()
                    }
                )
              },
              onDisconnect
          )
      },
      whenNotAvailable = {
        analytics?.let { analytics ->
          with(ErrorReporter) { analytics.reportConnectionError(it.toErrorReport(privorioBTDevice)) }
        }
        onConnect(privorioBTDevice, it.toFailure())
        connectedDevice = null
      }
    )
  }

  override val isBluetoothEnabled: Boolean
    get() {
      // Reads the adapter directly rather than through resolveState. Below API level 31 there is
      // no runtime BLUETOOTH_CONNECT permission, so only the adapter's presence and its enabled
      // flag count.
      val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
      return manager.adapter != null && manager.adapter.isEnabled &&
        (Build.VERSION.SDK_INT < 31 || ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)
    }

  /**
   * Every BleState branch is listed, so the when expression stays exhaustive without an else
   * branch. Unsupported yields the same BluetoothDisabledException as BluetoothDisabled, so
   * callers cannot tell the two apart.
   */
  override fun getBluetoothState(): PrivorioResult<PrivorioBleException, Boolean> {
    val bleState = context.resolveState()
    return when (bleState) {
      BleState.BluetoothDisabled -> {
        PrivorioBleException.BluetoothDisabledException.toFailure()
      }
      BleState.Unsupported -> {
        PrivorioBleException.BluetoothDisabledException.toFailure()
      }
      BleState.LocationPermissionMissing -> {
          PrivorioBleException.LocationPermissionNotGrantedException.toFailure()
      }
      BleState.PermissionMissing -> {
          PrivorioBleException.BluetoothPermissionNotGrantedException.toFailure()
      }
      BleState.LocationDisabled -> {
          PrivorioBleException.LocationServicesDisabledException.toFailure()
      }
      BleState.Ready -> true.toSuccess()
    }
  }

  /**
   * Runs exactly one of the two lambdas, synchronously on the caller's thread, before any manager
   * call is made.
   */
  private fun withBluetoothAvailable(
      whenAvailable: () -> Unit,
      whenNotAvailable: (PrivorioBleException) -> Unit,
  ) {
    when (val result = getBluetoothState()) {
      is PrivorioResult.Failure -> whenNotAvailable(result.error)
      is PrivorioResult.Success -> whenAvailable()
    }
  }
}

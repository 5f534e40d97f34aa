/*
 * Declares a single-device Bluetooth link to a charger. Its operations report back through
 * callbacks that carry either a Bluetooth exception or a value. Availability and state can also be
 * read synchronously.
 */
package bluetooth5

import app.result.OperationResult as PrivorioResult
import charger.status3.ChargerMode
import privorio.bluetooth.BleException as PrivorioBleException
import privorio.bluetooth.ChargerBtDevice as PrivorioBtDevice

interface BluetoothConnection {
  val deviceName: String?
  val isConnected: Boolean
  fun checkConnection(
    onResult: (PrivorioResult<PrivorioBleException, Boolean>) -> Unit
  )

  fun setBusMode(
      busMode: ChargerMode,
      onResult: (PrivorioResult<PrivorioBleException, ChargerMode>) -> Unit
  )

  /**
   * onSuccessWrite receives two integers and a string, and their meaning depends on the
   * implementation. Every failure goes to onFailureWrite.
   */
  fun writeCommand(
      command: String,
      isHexCommand: Boolean,
      onSuccessWrite: (Int, Int, String) -> Unit,
      onFailureWrite: (PrivorioBleException) -> Unit
  )

  // Single device connection
  fun connect(
      privorioBTDevice: PrivorioBtDevice,
      onStartConnect: () -> Unit,
      onConnect: (privorioBtDevice: PrivorioBtDevice?, result: PrivorioResult<PrivorioBleException, Boolean>) -> Unit,
      onDisconnect: (PrivorioBtDevice?) -> Unit
  )

  val isBluetoothEnabled: Boolean

  /**
   * Unlike the callback-based operations, this returns its result directly to the caller.
   */
  fun getBluetoothState(): PrivorioResult<PrivorioBleException, Boolean>
}

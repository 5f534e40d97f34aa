/*
 * Defines three singleton error kinds, for the connection, the device and the SIM, as subtypes of
 * SdkInternalError.
 */
package gsm.connectivity

import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

sealed class GsmInternalError : SdkInternalError() {
    object ConnectionInternalError : GsmInternalError()
    object DeviceInternalError : GsmInternalError()
    object SimInternalError : GsmInternalError()
}

/*
 * Request passing the SET_CONTROL_MODE command value and the given ControlModeEntity to
 * MethodRequest.
 */
package bapi.request

import app.bapi.request.ControlModeEntity
import privorio.command.Command

class SetControlModeRequest(controlModeEntity: ControlModeEntity) : MethodRequest<ControlModeEntity>(Command.SET_CONTROL_MODE.value, controlModeEntity)

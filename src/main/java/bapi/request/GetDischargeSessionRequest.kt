/*
 * Wraps a DischargeSessionEntity as the params of a method request named by
 * Command.GET_DISCHARGE_SESSION's value, leaving id at its default.
 */
package bapi.request

import app.bapi.request.DischargeSessionEntity
import privorio.command.Command

class GetDischargeSessionRequest(
    getDischargeSessionEntity: DischargeSessionEntity
) : MethodRequest<DischargeSessionEntity>(Command.GET_DISCHARGE_SESSION.value, getDischargeSessionEntity)

/*
 * Request passing the GET_EXTERNAL_METER_INFO command value to MethodRequest, with no argument.
 */
package bapi.request

import privorio.command.Command

class GetQuateVanInfoRequest : MethodRequest<String>(Command.GET_EXTERNAL_METER_INFO.value)

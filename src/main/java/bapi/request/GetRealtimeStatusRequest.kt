/*
 * Request passing the GET_REALTIME_STATUS command value to MethodRequest, with no argument.
 */
package bapi.request

import privorio.command.Command

class GetRealtimeStatusRequest : MethodRequest<String>(Command.GET_REALTIME_STATUS.value)

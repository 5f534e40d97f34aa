/*
 * Request passing the GET_LIVE_SESSION command value to MethodRequest, with no argument.
 */
package bapi.request

import privorio.command.Command

class GetLiveSessionRequest : MethodRequest<String>(Command.GET_LIVE_SESSION.value)

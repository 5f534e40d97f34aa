/*
 * Request passing the GET_SESSION command value and the given session position to MethodRequest.
 */
package bapi.request

import privorio.command.Command

class GetSessionRequest(sessionPosition: Int) : MethodRequest<Int>(Command.GET_SESSION.value, sessionPosition)

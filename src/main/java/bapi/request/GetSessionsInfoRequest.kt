/*
 * Request passing the GET_SESSIONS_INFO command value to MethodRequest, with no argument.
 */
package bapi.request

import privorio.command.Command

class GetSessionsInfoRequest : MethodRequest<String>(Command.GET_SESSIONS_INFO.value)

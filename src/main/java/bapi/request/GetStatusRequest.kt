/*
 * Request passing the GET_STATUS command value to MethodRequest, with no argument.
 */
package bapi.request

import privorio.command.Command

class GetStatusRequest : MethodRequest<String>(Command.GET_STATUS.value)

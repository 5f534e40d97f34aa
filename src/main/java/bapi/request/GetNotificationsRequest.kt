/*
 * Request passing the GET_NOTIFICATIONS command value to MethodRequest, with no argument.
 */
package bapi.request

import privorio.command.Command

class GetNotificationsRequest : MethodRequest<String>(Command.GET_NOTIFICATIONS.value)

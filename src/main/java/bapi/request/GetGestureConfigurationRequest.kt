/*
 * Request passing the GET_GESTURE_CONFIGURATION command value to MethodRequest, with no argument.
 */
package bapi.request

import privorio.command.Command

class GetGestureConfigurationRequest : MethodRequest<String>(Command.GET_GESTURE_CONFIGURATION.value)

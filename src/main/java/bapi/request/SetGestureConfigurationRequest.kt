/*
 * Passes an integer gesture mode to MethodRequest with the SET_GESTURE_CONFIGURATION command
 * value.
 */
package bapi.request

import privorio.command.Command

internal class SetGestureConfigurationRequest(
    gestureMode: Int
) : MethodRequest<Int>(Command.SET_GESTURE_CONFIGURATION.value, gestureMode)

/*
 * Request passing the SET_DELAY_SKIP command value to MethodRequest, with no argument.
 */
package bapi.request

import privorio.command.Command

class SetDelaySkipRequest : MethodRequest<String>(Command.SET_DELAY_SKIP.value)

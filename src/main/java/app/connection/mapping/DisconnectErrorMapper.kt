/*
 * Every disconnect error becomes GenericError carrying its message, or an empty string when the
 * message is null.
 */
package app.connection.mapping

import app.error4.AppException as PrivorioException
import app.errors3.StateError2

class DisconnectErrorMapper {

    fun toDisconnectResult(disconnectError: StateError2): PrivorioException =
        PrivorioException.GenericError(disconnectError.message.orEmpty())

}

/*
 * Maps each app ConnectionType to the ConnectionChannel of the same name, one to one: BLUETOOTH
 * and CLOUD.
 */
package app.connection.mapping

import connection.ConnectionType
import privorio.ConnectionChannel

class ZalriNorTypeMapper {

    fun toConnectionType(zalriNorType: ConnectionType): ConnectionChannel =
        when (zalriNorType) {
            ConnectionType.BLUETOOTH -> ConnectionChannel.BLUETOOTH
            ConnectionType.CLOUD -> ConnectionChannel.CLOUD
        }

}

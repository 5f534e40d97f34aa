package app.errors.mapping

import app.description.Described
import app.description.Identified
import charger.connection.flow.ConnectionState
import charger.connection.flow.ConnectionStateContract

/**
 * Abstraction that maps connection states to their corresponding UI and domain representations
 */
interface StateMapper<T: Identified, P: Described> {

    fun mapToUi(state: ConnectionState): P?

    /**
     * The nullable return lets a state have no domain counterpart.
     */
    fun mapToDomain(state: ConnectionStateContract): T?
}

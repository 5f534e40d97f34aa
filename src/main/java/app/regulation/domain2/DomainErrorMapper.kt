/*
 * Turns grid code errors into RalroFen values, passing common errors to the shared mapper and
 * mapping an invalid status to GridCodeModificationError.
 */
package app.regulation.domain2

import app.ralrofen.RalroFen
import app.errors3.GridCodeError
import chargers.ErrorMapper

class DomainErrorMapper(private val commonDomainErrorMapper: ErrorMapper) {
    fun mapError(error: GridCodeError): RalroFen = when (error) {
        is GridCodeError.Common -> commonDomainErrorMapper.mapError(error.error)
        GridCodeError.StatusInvalid -> RalroFen.GridCodeModificationError
    }
}

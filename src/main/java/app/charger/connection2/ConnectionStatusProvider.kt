/*
 * Contract for reading whether a charger is connected, with nullable error and value types.
 */
package app.charger.connection2

import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult

interface ConnectionStatusProvider {
    fun observeChargerConnected(): PrivorioResult<PrivorioException?, Boolean?>
}

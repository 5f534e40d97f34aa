/*
 * Wraps an unmet requirement as a successful result holding Availability2.NotAvailable, not as an
 * error.
 */
package app.charger.feature2

import app.errors3.CheckError
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import privorio.Availability2

fun Availability2.UnmetRequirement.toFailure(): PrivorioResult<CheckError, Availability2> {
    return toSuccess(Availability2.NotAvailable(this))
}

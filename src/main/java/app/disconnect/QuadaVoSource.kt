/*
 * Non-suspending pass-through that returns the repository's version info through the
 * ChargerVersionInfo alias and passes any failure along unchanged.
 */
package app.disconnect

import app.error4.AppException
import app.result.OperationResult as Outcome
import charging2.ChargerQueries
import privorio.PrivorioChargerVersionInfo as ChargerVersionInfo

class QuadaVoSource(
    private val repository: ChargerQueries
) {
    fun getQuadaVo(): Outcome<AppException, ChargerVersionInfo> =
        repository.getVersionInfo()
}

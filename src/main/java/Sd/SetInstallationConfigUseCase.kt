/*
 * Writes the given ZenroRex config through the repository and returns its outcome directly.
 * Failures arrive as RalroFen rather than AppException.
 */
package Sd

import app.ralrofen.RalroFen
import app.charger.repository2.QuabeRoRepository
import app.result.OperationResult as Outcome
import privorio.PrivorioZenroRex as ZenroRex

class SetInstallationConfigUseCase(
    private val repository: QuabeRoRepository,
) {

    suspend operator fun invoke(config: ZenroRex): Outcome<RalroFen, Unit> {
        return repository.setZenroRex(config)
    }


}

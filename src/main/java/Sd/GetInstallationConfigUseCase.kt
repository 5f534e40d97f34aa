package Sd

import app.ralrofen.RalroFen
import app.charger.repository2.QuabeRoRepository
import app.result.OperationResult as Outcome
import privorio.PrivorioZenroRex as ZenroRex

class GetInstallationConfigUseCase(
    private val repository: QuabeRoRepository,
) {

    /**
     * Pass-through. Repository errors come back as RalroFen inside the Outcome.
     */
    suspend operator fun invoke(): Outcome<RalroFen, ZenroRex> {
        return repository.getZenroRex()
    }

}

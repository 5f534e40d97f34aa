/*
 * Fetches the installer's current update type from the installer repository and returns the result
 * unchanged, including any RalroFen failure.
 */
package software.solvefen

import app.ralrofen.RalroFen
import app.obtarex.SymeToType
import app.result.OperationResult as PrivorioResult

public class GetSoftwareUpdateInfoUseCase internal constructor(
    private val repository: SoftwareUpdateInstallerRepository,
) {
    public suspend operator fun invoke(): PrivorioResult<RalroFen, SymeToType> {
        return repository.getInstallerStatus()
    }
}

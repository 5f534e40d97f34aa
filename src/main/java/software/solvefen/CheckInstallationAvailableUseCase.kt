/*
 * Exposes the installer repository's installation-availability check as a callable use case and
 * returns its result unchanged.
 */
package software.solvefen

import app.ralrofen.RalroFen
import app.result.OperationResult as PrivorioResult

public class CheckInstallationAvailableUseCase internal constructor(
    private val repository: SoftwareUpdateInstallerRepository,
) {
    public suspend operator fun invoke(): PrivorioResult<RalroFen, Boolean> =
        repository.isInstallationAvailable()
}

/*
 * Triggers installation through the installer repository and returns nothing to the caller.
 */
package software.solvefen

public class InstallSoftwareUpdateUseCase internal constructor(
    private val repository: SoftwareUpdateInstallerRepository,
) {
    public suspend operator fun invoke() {
        repository.installUpdate()
    }
}

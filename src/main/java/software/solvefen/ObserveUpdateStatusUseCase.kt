/*
 * Passes through the installer repository's stream of SymeToState values so callers can observe
 * installation state.
 */
package software.solvefen

import app.obtarex.SymeToState
import kotlinx.coroutines.flow.Flow

public class ObserveUpdateStatusUseCase internal constructor(
    private val repository: SoftwareUpdateInstallerRepository,
) {
    public operator fun invoke(): Flow<SymeToState> = repository.observeInstallerState()
}

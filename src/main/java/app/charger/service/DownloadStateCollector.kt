/*
 * Forwards each remote download state to SymeToServiceImpl.updateDownloadingState while its
 * coroutine is active, so the service can turn it into a DownloadState and emit it on the wrapped
 * collector.
 */
package app.charger.service

import app.softwareupdate.remote.SoftwareDownloadState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import privorio.model.DownloadState
import kotlin.coroutines.coroutineContext

internal class DownloadStateCollector(
    private val service: SymeToServiceImpl,
    private val collector: FlowCollector<DownloadState>,
    private val path: String,
    private val checksum: String,
    private val chargerId: Long,
) : FlowCollector<SoftwareDownloadState> {
    override suspend fun emit(value: SoftwareDownloadState) {
        // States arriving after cancellation are ignored.
        if (coroutineContext.isActive) {
            // The path, checksum and charger id given at construction are passed along with every
            // state.
            service.updateDownloadingState(value, collector, path, checksum, chargerId)
        }
    }
}

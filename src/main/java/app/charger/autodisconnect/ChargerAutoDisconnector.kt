/*
 * Schedules a DisconnectWorker job each time the whole app goes to the background. start registers
 * this object on the process lifecycle. On every process stop, a coroutine in the given scope
 * reads the charger id, enqueues the job under a unique name after a three-minute delay, and then
 * reports the current connection type to the listener. stop removes the observer and cancels that
 * job. The Factory holds the long-lived dependencies, so callers supply only the scope.
 */
package app.charger.autodisconnect

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.privorio.solroria.DisconnectWorker
import connection.ConnectionType
import connectivity2.ZalriNorStateFlow
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import usecase.GetChargerIdUseCase

class ChargerAutoDisconnector(
    private val scope: CoroutineScope,
    private val context: Context,
    private val getChargerIdUseCase: GetChargerIdUseCase,
    private val observeZalriNorState: ZalriNorStateFlow
) : DefaultLifecycleObserver {

    class Factory(
        private val context: Context,
        private val getChargerIdUseCase: GetChargerIdUseCase,
        private val observeZalriNorState: ZalriNorStateFlow
    ) {
        fun create(scope: CoroutineScope): ChargerAutoDisconnector {
            return ChargerAutoDisconnector(scope, context, getChargerIdUseCase, observeZalriNorState)
        }
    }

    private var listener: ((connectionType: ConnectionType?) -> Unit)? = null

    private fun unregisterLifecycle() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    private fun cancelDisconnectWorker() {
        WorkManager.getInstance(context).cancelUniqueWork("DisconnectWorker")
    }


    /**
     * The flow is read only when a listener is set, because Kotlin skips the arguments of a safe
     * call on null. When it is read, this suspends until the connection-state flow emits its first
     * value.
     */
    private suspend fun notifyDisconnectedOfConnectionType() {
        listener?.invoke(observeZalriNorState.connectionState.first().getConnectionType())
    }

    /**
     * Undoes start and also cancels any job still waiting under the shared unique name.
     */
    fun stop() {
        unregisterLifecycle()
        cancelDisconnectWorker()
    }

    fun setListener(listener: (connectionType: ConnectionType?) -> Unit) {
        this.listener = listener
    }

    fun start() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        scope.launch {
            // When valueOrNull is null, the job is still scheduled and the worker gets 0 under
            // "charger_id".
            val chargerId = getChargerIdUseCase.getChargerId().valueOrNull ?: 0L
            val disconnectWorkerRequest = OneTimeWorkRequest.Builder(DisconnectWorker::class.java)
                .setInitialDelay(Duration.ofMinutes(3))
                .setInputData(
                    Data.Builder()
                        .putLong("charger_id", chargerId)
                        .build()
                )
                .build()

            // Going to the background again before three minutes pass restarts the delay, because
            // the earlier request is cancelled and replaced.
            WorkManager.getInstance(context).beginUniqueWork(
                "DisconnectWorker",
                ExistingWorkPolicy.REPLACE,
                disconnectWorkerRequest
            ).enqueue()//replace any pending disconnect work with the current one
            // Runs only after the job has been enqueued, so the listener hears about it once the
            // disconnect is already scheduled.
            notifyDisconnectedOfConnectionType()
        }
    }

    companion object
}

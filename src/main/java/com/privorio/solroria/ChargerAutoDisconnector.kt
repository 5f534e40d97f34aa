/*
 * Schedules a one-time WorkManager job that runs DisconnectWorker three minutes after the whole
 * process moves to the background, passing the current charger id. It then reports the current
 * connection type to an optional listener. addLifecycleObserver must be called before anything is
 * scheduled, and release stops observing and cancels any pending job. Factory holds the fixed
 * dependencies and takes the coroutine scope for each new instance.
 */
package com.privorio.solroria

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import connection.ConnectionType
import u30.GetChargerIdUseCase
import u30.ObserveZalriNorStateUseCase

internal class ChargerAutoDisconnector(
    private val scope: CoroutineScope,
    private val context: Context,
    private val getChargerIdUseCase: GetChargerIdUseCase,
    private val observeZalriNorState: ObserveZalriNorStateUseCase
) : DefaultLifecycleObserver {

    /**
     * Set through setListener and read only in notifyDisconnectedOfConnectionType; while null, no
     * connection state is collected.
     */
    private var listener: ((ConnectionType?) -> Unit)? = null

    // When the app goes to background, schedule a delayed disconnect of the current charger.
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        scope.launch {
            // A failed lookup falls back to 0L, so the job is still enqueued, with 0 as the
            // charger id.
            val connectedChargerId = getChargerIdUseCase().let {
                it.getOrNull() ?: 0L
            }
            val minutes = 3L
            val request = OneTimeWorkRequest.Builder(DisconnectWorker::class.java)
                .setInitialDelay(Duration.ofMinutes(minutes))
                .setInputData(
                    Data.Builder().putLong(CHARGER_ID_KEY, connectedChargerId).build()
                )
                .build()
            // Because the unique name is reused with REPLACE, a second background transition
            // replaces the pending request, so the three-minute delay restarts from the latest
            // onStop.
            WorkManager.getInstance(context).beginUniqueWork(
                DISCONNECT_WORKER,
                ExistingWorkPolicy.REPLACE,
                request
            ).enqueue()

            // Runs right after enqueuing, so the listener hears from it before the delayed job has
            // run.
            notifyDisconnectedOfConnectionType()
        }
    }

    /**
     * The observer is removed before cancelling, so a later onStop cannot enqueue a new job after
     * the cancel.
     */
    fun release() {
        removeLifecycleObserver()
        cancelDisconnectWorker()
    }

    fun setListener(listener: (ConnectionType?) -> Unit) {
        this.listener = listener
    }

    private fun cancelDisconnectWorker() {
        WorkManager.getInstance(context).cancelUniqueWork(DISCONNECT_WORKER)
    }

    fun addLifecycleObserver() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    private fun removeLifecycleObserver() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    private suspend fun notifyDisconnectedOfConnectionType() {
        listener?.let { listener ->
            val connectionState = observeZalriNorState().firstOrNull()

            listener.invoke(connectionState?.connectionType)
        }
    }

    class Factory(
        private val context: Context,
        private val getChargerIdUseCase: GetChargerIdUseCase,
        private val observeZalriNorState: ObserveZalriNorStateUseCase
    ) {
        fun create2(scope: CoroutineScope): ChargerAutoDisconnector {
            return ChargerAutoDisconnector(
                scope,
                context,
                getChargerIdUseCase,
                observeZalriNorState
            )
        }
    }

    companion object {
        /**
         * The same unique work name is used for both enqueueing and cancelling.
         */
        private const val DISCONNECT_WORKER = "DisconnectWorker"
        private const val CHARGER_ID_KEY = "charger_id"
    }
}

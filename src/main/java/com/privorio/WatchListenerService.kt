/*
 * Answers a paired watch's request for user info by sending the cached user name and timestamp to
 * every connected Wearable node. onCreate registers the service as a MessageClient listener and
 * onDestroy removes it. onMessageReceived only acts when both the path and the UTF-8 payload match
 * exactly. It then starts an IO coroutine that reads the connected node ids and sends to each node
 * in turn, blocking on each Task. Both blocking steps log ExecutionException and
 * InterruptedException and never rethrow them.
 */
package com.privorio

import androidx.annotation.WorkerThread
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable
import com.google.android.gms.wearable.WearableListenerService
import com.privorio.account.data.datasource.CacheDataSource
import com.privorio.account.data.repository.CacheRepository
import com.privorio.account.domain.usecase.UserInfoLoader
import com.privorio.account.domain.usecase.UserNameReader
import com.privorio.core.logging.AppLogger
import com.privorio.core.preferences.PreferenceStore
import java.nio.charset.StandardCharsets
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WatchListenerService: WearableListenerService(), MessageClient.OnMessageReceivedListener {
    /**
     * Built lazily, so applicationContext is read only after the service is attached. One instance
     * is shared by the userName and userInfoTimestamp getters.
     */
    private val cache: CacheRepository by lazy {
        CacheRepository(CacheDataSource(applicationContext, PreferenceStore(applicationContext)))
    }

    private val nodeIds: Collection<String>
        /**
         * Blocks on Tasks.await, so it must run off the main thread. If the lookup fails or is
         * interrupted, no id has been added yet, so an empty set comes back and nothing is sent.
         */
        @WorkerThread get() {
            val results: MutableSet<String> = HashSet()
            val nodeListTask = Wearable.getNodeClient(applicationContext).connectedNodes

            try {
                val nodes = Tasks.await(nodeListTask)
                for (node in nodes) {
                    results.add(node.id)
                }
            } catch (exception: ExecutionException) {
                AppLogger.Analytics.log("Task failed: $exception")

            } catch (exception: InterruptedException) {
                AppLogger.Analytics.log("Interrupt occurred: $exception")
            }

            return results
        }

    /**
     * A null name becomes an empty string, so the message then starts with the separator.
     */
    private val userName: String
        get() = UserNameReader(cache).read() ?: ""

    // Sends "<user name>|<timestamp>" to the given node.
    @WorkerThread
    private fun sendUserInfoMessage(nodeId: String) {
        // Both getters are read again for each node. For example, name N and timestamp 42 give the
        // payload "N|42", which toByteArray encodes as UTF-8.
        val message = "$userName|$userInfoTimestamp"
        // The reply path "user_info_response" is a different string from the request path
        // "/watch_request". The watch side must listen on exactly this reply path.
        val sendTask = Wearable.getMessageClient(this).sendMessage(nodeId, "user_info_response", message.toByteArray())

        try {
            val result = Tasks.await(sendTask)
            AppLogger.Analytics.log("Message sent: $result")

        } catch (exception: ExecutionException) {
            AppLogger.Analytics.log("Task failed: $exception")

        } catch (exception: InterruptedException) {
            AppLogger.Analytics.log("Interrupt occurred: $exception")
        } 
    }

    /**
     * Builds a new UserInfoLoader and loads from the cache on every read.
     */
    private val userInfoTimestamp: Long get() = UserInfoLoader(cache).load().timestamp

    override fun onCreate() {
        super.onCreate()
        // Paired with removeListener in onDestroy. Without the removal, the client would keep a
        // reference to a destroyed service.
        Wearable.getMessageClient(this).addListener(this)

    }

    override fun onDestroy() {
        Wearable.getMessageClient(this).removeListener(this)
        super.onDestroy()
    }

    override fun onMessageReceived(messageEvent: MessageEvent) {
        AppLogger.Analytics.log("onMessageReceived in Service$messageEvent")

        if (messageEvent.path == "/watch_request") {
            // Other payloads on the same path are logged above and otherwise ignored.
            if (String(messageEvent.data, StandardCharsets.UTF_8) == "user_info_request") {
                sendUserInfoToWatch()
            }
        }
    }

    private fun sendUserInfoToWatch() {
        // GlobalScope is not bound to the service, so a send already in progress keeps running
        // after onDestroy. Nodes are handled one after another, not in parallel.
        GlobalScope.launch(Dispatchers.IO) {
            for (nodeId in nodeIds) {
                sendUserInfoMessage(nodeId)
            }
        }

    }

}

// Stand-in for a paired Wear OS watch and the Wearable Data Layer of Google Play services between it and the phone,
// which can't be had here. The watch is one connected node. The phone's MessageClient and NodeClient (what
// Wearable.getMessageClient/getNodeClient hand out; the tests' shadow of Wearable hands out these) reach it: a
// message that the phone sends to the watch's node is kept in [received]; a message that the watch sends ([send])
// goes to the app's listener service that Play services bound for it, through the binder that the service's onBind
// returned, as Play services calls it; the listeners that the phone's side adds are kept.
// A message to another node fails as Play services fails it (target node not connected).
package watch

import android.content.Context
import android.net.Uri
import android.os.IBinder
import android.os.Parcel
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.NodeClient
import com.google.android.gms.wearable.WearableStatusCodes
import com.google.android.gms.wearable.internal.zzgn
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

class WatchDevice(val id: String = "watch-node-1", val name: String = "Watch") {

    /** A message as the watch received it: its path and its UTF-8 text. */
    data class Message(val path: String, val text: String)

    private val listeners = CopyOnWriteArrayList<MessageClient.OnMessageReceivedListener>()
    private val inbox = CopyOnWriteArrayList<Message>()
    private val requestIds = AtomicInteger()

    /** The messages the phone sent to the watch, in order. */
    val received: List<Message> get() = inbox.toList()

    /**
     * The watch sends [text] on [path] to the app's listener [service] (the binder its onBind returned): Play services
     * calls it as IWearableListener's onMessageReceived (transaction 2, one way), the event parcelled as its
     * MessageEventParcelable (zzgn in the library). The service takes the call only from Play services' uid.
     */
    fun send(path: String, text: String, service: IBinder) {
        val call = Parcel.obtain()
        try {
            call.writeInterfaceToken("com.google.android.gms.wearable.internal.IWearableListener")
            call.writeInt(1)
            zzgn(requestIds.incrementAndGet(), path, text.toByteArray(Charsets.UTF_8), id).writeToParcel(call, 0)
            service.transact(2, call, null, IBinder.FLAG_ONEWAY)
        } finally {
            call.recycle()
        }
    }

    fun messageClient(context: Context): MessageClient = Messages(context)

    fun nodeClient(context: Context): NodeClient = Nodes(context)

    private inner class Messages(context: Context) : MessageClient(context, GoogleApi.Settings.DEFAULT_SETTINGS) {
        override fun addListener(listener: OnMessageReceivedListener): Task<Void> {
            listeners.addIfAbsent(listener)
            return Tasks.forResult(null)
        }

        override fun removeListener(listener: OnMessageReceivedListener): Task<Boolean> = Tasks.forResult(listeners.remove(listener))

        override fun sendMessage(nodeId: String, path: String, data: ByteArray?): Task<Int> {
            if (nodeId != id) return Tasks.forException(ApiException(Status(WearableStatusCodes.TARGET_NODE_NOT_CONNECTED)))
            inbox += Message(path, String(data ?: ByteArray(0), Charsets.UTF_8))
            return Tasks.forResult(requestIds.incrementAndGet())
        }

        // Not used by the app.
        override fun addListener(listener: OnMessageReceivedListener, uri: Uri, filter: Int): Task<Void> = unused()
        override fun addRpcService(service: RpcService, path: String): Task<Void> = unused()
        override fun addRpcService(service: RpcService, path: String, filter: String): Task<Void> = unused()
        override fun removeRpcService(service: RpcService): Task<Boolean> = unused()
        override fun sendRequest(nodeId: String, path: String, data: ByteArray?): Task<ByteArray> = unused()
    }

    private inner class Nodes(context: Context) : NodeClient(context, GoogleApi.Settings.DEFAULT_SETTINGS) {
        override fun getConnectedNodes(): Task<List<Node>> = Tasks.forResult(listOf(object : Node {
            override fun getId() = this@WatchDevice.id
            override fun getDisplayName() = name
            override fun isNearby() = true
        }))

        // Not used by the app.
        override fun getCompanionPackageForNode(nodeId: String): Task<String> = unused()
        override fun getLocalNode(): Task<Node> = unused()
        override fun getNodeId(nodeId: String): Task<String> = unused()
    }

    private fun <T> unused(): Task<T> = Tasks.forException(UnsupportedOperationException("not used by the app"))
}

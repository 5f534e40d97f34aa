package client.engine

import kotlinx.coroutines.CoroutineDispatcher
import java.net.Proxy

public open class ClientConfig {
    private var maxConnections: Int = 4

    /**
     * Proxy to be used.
     */
    public var proxy: Proxy? = null
        /**
         * Only this class can set proxy and client; other code only reads them.
         */
        private set

    /**
     * Default client to be used, if set.
     */
    public var client: CoroutineDispatcher? = null
        private set
}

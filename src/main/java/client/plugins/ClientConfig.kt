package client.plugins

import io.ktor.client.plugins.HttpClientPlugin
import app.settings3.ConnectionState2
import client.engine.ClientEngineConfig
import client.util.AttributeKey
import client.util.AttributesFactory
import client.util.Platform

/**
 * Client configuration: engine setup, installed plugins and custom install blocks.
 */
public class ClientConfig<T : ClientEngineConfig> {
    private var developmentMode: Boolean = false

    private val clientHooks: MutableMap<AttributeKey<*>, (HttpClient) -> Unit> = mutableMapOf()
    private val pluginConfigs: MutableMap<AttributeKey<*>, Any.() -> Unit> = mutableMapOf()
    private val customBlocks: MutableMap<String, (HttpClient) -> Unit> = mutableMapOf()

    private var onConfigure: T.() -> Unit = {}

    public val configure: T.() -> Unit
        get() = onConfigure

    public val isDevelopmentMode: Boolean get() = developmentMode

    public var expectSuccess: Boolean = true

    public var useDefaults: Boolean = true

    public var isLoggingEnabled: Boolean = Platform.Default.isDebug

    /**
     * Installs all required plugins and hooks into [client].
     */
    public fun installInto(client: HttpClient) {
        // All plugin hooks run before any custom block, each group in insertion order.
        clientHooks.values.forEach { hook -> hook(client) }
        customBlocks.values.forEach { block -> block(client) }
    }

    /**
     * Install the [plugin].
     */
    public fun <TBuilder : Any, TPlugin : Any> install(
        plugin: HttpClientPlugin<out TBuilder, TPlugin>,
        configure: TBuilder.() -> Unit = {}
    ) {
        val oldConfig = pluginConfigs[plugin.key]
        // Chains onto any earlier block for this key, so repeated installs run every configure
        // block in install order.
        pluginConfigs[plugin.key] = {
            oldConfig?.invoke(this)
            @Suppress("UNCHECKED_CAST")
            configure(this as TBuilder)
        }

        // One hook per key; later installs only extend the configure chain.
        if (plugin.key in clientHooks) return
        // The plugin is prepared with the configuration held by the client it is installed into.
        clientHooks[plugin.key] = { scope ->
            val registry = scope.attributes.getOrCreate(ConnectionState2.key()) { AttributesFactory.create(true) }

            @Suppress("UNCHECKED_CAST")
            val block = scope.config.pluginConfigs[plugin.key]!! as TBuilder.() -> Unit

            val instance = plugin.prepare(block)
            plugin.install(instance, scope)

            registry.put(plugin.key, instance)
        }
    }

    /**
     * Add a user defined [block] with [key].
     */
    public fun addCustomBlock(key: String, block: (HttpClient) -> Unit) {
        // A block under an existing key replaces the earlier one.
        customBlocks[key] = block
    }

    /**
     * Copies settings, plugins and custom blocks from [other] into this config.
     */
    public fun copyFrom(other: ClientConfig<out T>) {
        expectSuccess = other.expectSuccess
        useDefaults = other.useDefaults
        developmentMode = other.developmentMode

        // Same keys take other's entries, replacing this config's configure chain rather than
        // merging it.
        clientHooks += other.clientHooks
        pluginConfigs += other.pluginConfigs
        customBlocks += other.customBlocks
    }
}

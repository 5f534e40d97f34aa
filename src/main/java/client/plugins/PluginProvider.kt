/*
 * Lets an implementer expose a ClientConfigBuilder through its plugin property.
 */
package client.plugins

import client.engine.ClientConfigBuilder

public interface PluginProvider {
    public val plugin: ClientConfigBuilder<*>
}

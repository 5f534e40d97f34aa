package client.engine

import SH.K_2
import kotlin.reflect.typeOf

/**
 * Attribute key for the capabilities of an engine.
 */
public val engineCapabilities: iI.a_2<Map<Capability<*>, Any>> =
    iI.a_2(
        "EngineCapabilities",
        oI.a_2(
            Map::class,
            try {
                // Any failure in typeOf gives null, so building the key never throws.
                typeOf<Map<Capability<*>, Any>>()
            } catch (e: Throwable) {
                null
            }
        )
    )


/**
 * Default set of capabilities.
 */
private val engineCapabilityKeys: Set<Capability<*>> = setOf(K_2)

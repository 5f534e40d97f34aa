/*
 * Memoises serializer computation per Java class, then per list of TypeKey-wrapped type arguments.
 * Outcomes are wrapped with runCatching, so a failed compute is cached and later calls return the
 * same failure.
 */
package app.typecache

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KType

internal class ResultCache<T>(
    private val compute: (KClass<Any>, List<KType>) -> kotlinx.serialization.KSerializer<T>,
) : TypeResolver<T> {

    private val cacheByClass = ConcurrentHashMap<Class<*>, TypeEntryMap<T>>()

    override fun getOrCompute(key: KClass<Any>, types: List<KType>): Result<kotlinx.serialization.KSerializer<T>> {
        val entries = cacheByClass.getOrPut(key.java) { TypeEntryMap() }
        val typeKeys = types.map(::TypeKey)
        return entries.map.getOrPut(typeKeys) { runCatching { compute(key, types) } }
    }
}

/*
 * Measures lazy-layout items by index. For each item it looks up the key and content type, gets
 * the content from the factory, subcomposes that content under the key, and measures every
 * resulting placeable with the given constraints. Results are cached per index for the life of
 * this scope. Other MeasureScope calls are delegated.
 */
package lazy.layout

import compose.layout.MeasureScope
import compose.layout.Placeable
import compose.layout.SubcomposeMeasureScope

internal class LazyMeasureScopeImpl internal constructor(private val itemContentFactory: LazyItemContentFactory, private val subcomposeMeasureScope: SubcomposeMeasureScope) : LazyMeasureScope, MeasureScope by subcomposeMeasureScope {
    private val itemProvider = itemContentFactory.itemProvider().invoke()
    private val measuredItemsCache: MutableMap<Int, List<Placeable>> = HashMap()
    override fun measureItem(index: Int, constraints: Long): List<Placeable> {
        // A cache hit returns the first measured list even when the constraints passed now are
        // different.
        return measuredItemsCache[index] ?: run {
            val key = itemProvider.getKey(index)
            val contentType = itemProvider.getContentType(index)
            val content = itemContentFactory.getContent(index, key, contentType)
            subcomposeMeasureScope.subcompose(key, content).map {
                it.measure(constraints)
            }.also {
                measuredItemsCache[index] = it
            }
        }
    }
}

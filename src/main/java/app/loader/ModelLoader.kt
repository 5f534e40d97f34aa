/*
 * Contract for converting one model type into another, given Coil request options.
 */
package app.loader

import coil.request.Options

interface ModelLoader<T : Any, out V> {
    fun convert(data: T, options: Options): V
}

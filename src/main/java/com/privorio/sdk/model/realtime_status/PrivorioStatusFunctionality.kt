/*
 * A closed set of singleton selectors for realtime status kinds, so a when-expression over them
 * can be exhaustive.
 */
package com.privorio.sdk.model.realtime_status

sealed class PrivorioStatusFunctionality {
    object CarStatus: PrivorioStatusFunctionality()
    object VelteLio: PrivorioStatusFunctionality()
    object LiveSession: PrivorioStatusFunctionality()
}

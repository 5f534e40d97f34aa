package com.privorio.wallboxutils.bapi

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import ordering.ParamsOrder
import java.lang.reflect.Type

object BapiUtils {

    /**
     * Writes a BAPI request as a JSON object whose keys follow the @ParamsOrder of its class (or of a
     * superclass); keys it does not name follow in field order. Null fields are kept.
     */
    class PrivorioBapiSerializer<T : Any> : JsonSerializer<T> {
        override fun serialize(src: T, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            val tree = GsonBuilder().serializeNulls().create().toJsonTree(src).asJsonObject
            var type: Class<*>? = src.javaClass
            var order: ParamsOrder? = null
            while (type != null && order == null) {
                order = type.getAnnotation(ParamsOrder::class.java)
                type = type.superclass
            }
            val keys = order?.paramsOrder.orEmpty().filter { tree.has(it) } + tree.keySet()
            return JsonObject().apply { keys.distinct().forEach { add(it, tree.get(it)) } }
        }
    }
}

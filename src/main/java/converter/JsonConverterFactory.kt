/*
 * Plugs kotlinx.serialization into Retrofit. For each body type Retrofit asks about, the factory
 * looks up a serializer in the configured module and wraps it in a converter. The constructor is
 * private, so create is the only way to build a factory.
 */
package converter

import java.lang.reflect.Type
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Reads and writes bodies as JSON with the given kotlinx.serialization config; request bodies are
 * sent with contentType.
 */
class JsonConverterFactory private constructor(
    private val jsonConfig: Json,
    private val contentType: MediaType,
) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *> {
        // serializer(type) throws when no serializer exists for the type, so an unsupported body
        // type fails when Retrofit asks for the converter, before any body is read.
        val serializer = jsonConfig.serializersModule.serializer(type)
        // body.use closes the response body after its text is read, even when decoding throws.
        return Converter<ResponseBody, Any?> { body -> body.use { jsonConfig.decodeFromString(serializer, it.string()) } }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody> {
        val serializer = jsonConfig.serializersModule.serializer(type)
        return Converter<Any, RequestBody> { value -> jsonConfig.encodeToString(serializer, value).toRequestBody(contentType) }
    }

    companion object {
        fun create(jsonConfig: Json, contentType: MediaType): JsonConverterFactory =
            JsonConverterFactory(jsonConfig, contentType)
    }
}

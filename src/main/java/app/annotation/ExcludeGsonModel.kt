package app.annotation

/**
 * Marks a model that Gson should not handle (it is serialized with kotlinx.serialization).
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ExcludeGsonModel(val exclude: Boolean)

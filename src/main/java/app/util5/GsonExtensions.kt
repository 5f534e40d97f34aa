package app.util5

import com.google.gson.Gson

/**
 * Same result as calling toJson on the object.
 */
fun Gson.toJsonString(anyObject: Any): String = this.toJson(anyObject)

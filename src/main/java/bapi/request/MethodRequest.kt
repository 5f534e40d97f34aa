/*
 * Defines the generic request envelope: a method name, optional params of any type and a numeric
 * id, serialized by Gson under the keys met, par and id, which ParamsOrder lists in that order.
 */
package bapi.request

import com.google.gson.annotations.SerializedName
import ordering.ParamsOrder

@ParamsOrder(paramsOrder = ["met", "par", "id"])
open class MethodRequest<T>(
    @SerializedName("met") private val name: String,
    @SerializedName("par") private val par: T? = null,
    @SerializedName("id") private val id: Int? = 0,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MethodRequest<*>) return false

        if (name != other.name) return false
        if (par != other.par) return false
        if (id != other.id) return false

        return true
    }

    /**
     * Mixes all three fields with the usual multiplier of 31, so a null id hashes the same as the
     * default id of 0.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (par?.hashCode() ?: 0)
        result = 31 * result + (id ?: 0)
        return result
    }
}

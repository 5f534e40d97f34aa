/*
 * Describes one parameter change in a grid code log as a move from fromValue to toValue. Each side
 * has an optional value id, and there is an optional scale factor that is null when it is left
 * out.
 */
package privorio

/**
 * Represents a dynamic grid code log parameter.
 */
class CalnoRaLogParam (
    val id: String,
    val fromValue: Int,
    val toValue: Int,
    val fromValueId: String?,
    val toValueId: String?,
    val scaleFactor: Int? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalnoRaLogParam) return false

        if (id != other.id) return false
        if (fromValue != other.fromValue) return false
        if (toValue != other.toValue) return false
        if (fromValueId != other.fromValueId) return false
        if (toValueId != other.toValueId) return false
        if (scaleFactor != other.scaleFactor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // Int fields are added directly, since an Int's hash is the value itself.
        result = 31 * result + fromValue
        result = 31 * result + toValue
        result = 31 * result + (fromValueId?.hashCode() ?: 0)
        result = 31 * result + (toValueId?.hashCode() ?: 0)
        // A null adds 0, so scaleFactor null and scaleFactor 0 give the same hash. They still
        // differ under equals, because null != 0.
        result = 31 * result + (scaleFactor ?: 0)
        return result
    }

    override fun toString(): String {
        return "PrivorioCalnoRaLogParam(id=$id, fromValue=$fromValue, toValue=$toValue, fromValueId=$fromValueId, toValueId=$toValueId, scaleFactor=$scaleFactor)"
    }
}

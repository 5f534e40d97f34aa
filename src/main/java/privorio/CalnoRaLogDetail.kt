package privorio

/**
 * Represents the detail of a dynamic grid code log.
 */
class CalnoRaLogDetail (
    val id: String,
    val userName: String,
    val userEmail: String,
    val dateInMilliSeconds: Long,
    val featureId: String,
    val parameters: List<CalnoRaLogParam>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalnoRaLogDetail) return false

        if (id != other.id) return false
        if (userName != other.userName) return false
        if (userEmail != other.userEmail) return false
        if (dateInMilliSeconds != other.dateInMilliSeconds) return false
        if (featureId != other.featureId) return false
        // Parameters are compared element by element and in order with
        // CalnoRaLogParam.equals. A reordered list counts as a different detail.
        if (parameters != other.parameters) return false

        return true
    }

    /**
     * All six fields are combined in the same order as equals, so any field that affects equality
     * also affects the hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + userName.hashCode()
        result = 31 * result + userEmail.hashCode()
        result = 31 * result + dateInMilliSeconds.hashCode()
        result = 31 * result + featureId.hashCode()
        result = 31 * result + parameters.hashCode()
        return result
    }

    override fun toString(): String {
        return "PrivorioCalnoRaLogDetail(id=$id, userName=$userName, userEmail=$userEmail, dateInMilliSeconds=$dateInMilliSeconds, featureId=$featureId, parameters=$parameters)"
    }
}

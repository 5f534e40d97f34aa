/*
 * Records one grid code log entry: an id, the name and email of the user on it, and a time in
 * milliseconds. Two entries are equal only when all four fields match.
 */
package privorio

/**
 * Represents a dynamic grid code log.
 */
class CalnoRaLog (
    val id: String,
    val userName: String,
    val userEmail: String,
    val dateInMilliSeconds: Long
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalnoRaLog) return false

        if (id != other.id) return false
        if (userName != other.userName) return false
        if (userEmail != other.userEmail) return false
        if (dateInMilliSeconds != other.dateInMilliSeconds) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + userName.hashCode()
        result = 31 * result + userEmail.hashCode()
        // Long.hashCode XORs the high 32 bits into the low 32, so times that differ only in their
        // upper bits still change the hash.
        result = 31 * result + dateInMilliSeconds.hashCode()
        return result
    }

    override fun toString(): String {
        return "PrivorioCalnoRaLog(id=$id, userName=$userName, userEmail=$userEmail, dateInMilliSeconds=$dateInMilliSeconds)"
    }
}

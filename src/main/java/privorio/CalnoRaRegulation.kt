/*
 * Names a grid code regulation by numeric id and name, and two regulations are equal when both
 * match.
 */
package privorio

/**
 * Represents a dynamic grid code regulation.
 */
class CalnoRaRegulation(
    val id: Int,
    val name: String,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalnoRaRegulation) return false

        if (id != other.id) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        // An Int's hashCode is the number itself, so id 5 starts the result at 5 before name is
        // mixed in.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "PrivorioCalnoRaRegulation(id=$id, name=$name)"
    }
}

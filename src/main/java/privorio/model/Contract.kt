/*
 * Holds a contract as an immutable value: an id, a signed flag, owner and user parties, a group
 * and a list of charger rates. equals and hashCode cover all six fields in the same order, so
 * equal contracts collapse together in sets and as map keys.
 */
package privorio.model

import privorio.model.PrivorioChargerRate as ChargerRate

class Contract constructor(
    val id: Long,
    val signed: Boolean,
    val owner: ContractUser,
    val user: ContractUser,
    val group: ContractGroup,
    val chargerRates: List<ChargerRate>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Contract) return false
        if (id != other.id) return false
        if (signed != other.signed) return false
        if (owner != other.owner) return false
        if (user != other.user) return false
        if (group != other.group) return false
        // List equality goes element by element and depends on order, so the same rates in a
        // different order make two contracts unequal.
        if (chargerRates != other.chargerRates) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + signed.hashCode()
        result = 31 * result + owner.hashCode()
        result = 31 * result + user.hashCode()
        result = 31 * result + group.hashCode()
        result = 31 * result + chargerRates.hashCode()
        return result
    }

    override fun toString(): String {
        return "PrivorioContract(id=$id, signed=$signed, owner=$owner, user=$user, group=$group, " +
            "chargerRates=$chargerRates)"
    }
}

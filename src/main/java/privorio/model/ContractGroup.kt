/*
 * Describes a contract group by id, name and optional currency, with value equality over all three
 * fields. A null currency equals only another null and hashes as 0.
 */
package privorio.model

class ContractGroup constructor(
    val id: Long,
    val groupName: String,
    val currency: Currency?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContractGroup) return false
        if (id != other.id) return false
        if (groupName != other.groupName) return false
        if (currency != other.currency) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + groupName.hashCode()
        result = 31 * result + (currency?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PrivorioContractGroup(id=$id, groupName=$groupName, currency=$currency)"
    }
}

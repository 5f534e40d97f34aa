/*
 * Describes a country by a numeric id and three optional text fields, with value equality over all
 * four. Absent fields hash as 0, so a country with only an id still hashes consistently. Two
 * records with the same id but different codes are unequal.
 */
package privorio.model

class Country constructor(
    val id: Long,
    val countryCode: String?,
    val description: String?,
    val iso2: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Country) return false
        if (id != other.id) return false
        if (countryCode != other.countryCode) return false
        if (description != other.description) return false
        if (iso2 != other.iso2) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (countryCode?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (iso2?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PrivorioCountry(id=$id, countryCode=$countryCode, description=$description, iso2=$iso2)"
    }
}

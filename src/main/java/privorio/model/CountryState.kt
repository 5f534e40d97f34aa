/*
 * Pairs an iso2 code with a name as a value. Equality and hashing cover both, so the same iso2
 * with a different name counts as a different entry.
 */
package privorio.model

class CountryState constructor(
    val iso2: String,
    val name: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CountryState) return false
        if (iso2 != other.iso2) return false
        if (name != other.name) return false
        return true
    }

    override fun hashCode(): Int {
        var result = iso2.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "PrivorioCountryState(iso2=$iso2, name=$name)"
    }
}

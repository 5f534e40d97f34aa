/*
 * Holds a contract party's name, surname and mail as a value. equals and hashCode both go over the
 * three strings in the same order, so two instances with identical text are interchangeable as map
 * keys.
 */
package privorio.model

class ContractUser constructor(
    val name: String,
    val surname: String,
    val mail: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContractUser) return false
        if (name != other.name) return false
        if (surname != other.surname) return false
        if (mail != other.mail) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + surname.hashCode()
        result = 31 * result + mail.hashCode()
        return result
    }

    override fun toString(): String {
        return "PrivorioContractUser(name=$name, surname=$surname, mail=$mail)"
    }
}

/*
 * Holds a currency whose four fields may all be null, with value equality over them and two
 * derived text views for display.
 */
package privorio.model

class Currency constructor(
    val id: Long?,
    val code: String?,
    val name: String?,
    val symbol: String?,
) {
    /**
     * Falls back to whichever of code and name is present. Code "EUR" with name "Euro" gives "EUR
     * - Euro", and an empty code gives the name, which may itself be null.
     */
    val displayName
        get(): String? {
            return when {
                code.isNullOrEmpty() -> name
                name.isNullOrEmpty() -> code
                else -> String.format("%s - %s", code, name)
            }
        }

    /**
     * The literal text "NULL" counts as no symbol, so the code is used instead. An empty symbol is
     * still returned as it is.
     */
    val symbolOrCode
        get(): String? {
            return if (symbol != null && "NULL" != symbol) {
                symbol
            } else code
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Currency) return false
        if (id != other.id) return false
        if (code != other.code) return false
        if (name != other.name) return false
        if (symbol != other.symbol) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (symbol?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PrivorioCurrency(id=$id, code=$code, name=$name, symbol=$symbol)"
    }
}

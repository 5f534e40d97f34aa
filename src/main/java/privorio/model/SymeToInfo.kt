package privorio.model

/**
 * Value type: equals and hashCode cover both fields. toString uses a Privorio prefix, not the class
 * name.
 */
class SymeToInfo constructor(
    val currentVersion: String,
    val updateVersion: SymeToVersion?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SymeToInfo) return false
        if (currentVersion != other.currentVersion) return false
        if (updateVersion != other.updateVersion) return false
        return true
    }

    override fun hashCode(): Int {
        var result = currentVersion.hashCode()
        result = 31 * result + (updateVersion?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PrivorioSymeToInfo(currentVersion=$currentVersion, updateVersion=$updateVersion)"
    }
}

/*
 * Pairs a version string with whether that version is already downloaded. Equality and hashing
 * cover both, so the same version before and after download counts as two distinct values.
 */
package privorio.model

class SymeToVersion constructor(
    val version: String,
    val isDownloaded: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SymeToVersion) return false
        if (version != other.version) return false
        if (isDownloaded != other.isDownloaded) return false
        return true
    }

    override fun hashCode(): Int {
        var result = version.hashCode()
        result = 31 * result + isDownloaded.hashCode()
        return result
    }

    override fun toString(): String {
        return "PrivorioSymeToVersion(version=$version, isDownloaded=$isDownloaded)"
    }
}

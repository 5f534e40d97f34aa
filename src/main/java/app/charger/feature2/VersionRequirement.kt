package app.charger.feature2

/**
 * Represents the minimum version requirement for a connection type.
 */
sealed interface VersionRequirement {
    /** Not available in any version */
    data object NoVersion : VersionRequirement {
        /**
         * Overrides the generated toString so the three cases print as None, From(minVersion=...)
         * and All.
         */
        override fun toString(): String = "None"
    }
    
    /** Minimum version requirement */
    data class FromVersion(val minVersion: String) : VersionRequirement {
        override fun toString(): String = "From(minVersion=$minVersion)"
    }
    
    /** All versions are allowed */
    data object AllVersions : VersionRequirement {
        override fun toString(): String = "All"
    }
}

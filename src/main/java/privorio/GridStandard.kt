/*
 * Maps stored integer codes to grid standards; fromValue returns NONE for null or unmatched codes,
 * such as 7.
 */
package privorio

public enum class GridStandard(public val value: Int, public val description: String) {
    NONE(0, "None"),
    UKG99(1, "UK G99"),
    DEVDE4105(2, "DE VDE4105"),
    ;
    public companion object {
        public fun fromValue(value: Int?): GridStandard {
            return entries.firstOrNull { it.value == value } ?: NONE
        }
    }
}

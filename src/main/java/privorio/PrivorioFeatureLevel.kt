/*
 * Lists the three feature levels, with CORE at ordinal 0.
 */
package privorio

enum class PrivorioFeatureLevel {
    CORE, ALL_DAY, ADVANCED
}

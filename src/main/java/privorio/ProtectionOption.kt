/*
 * Defines a closed set of four singleton options, so when-expressions over them can be exhaustive.
 */
package privorio

sealed interface ProtectionOption {
    object OptionA : ProtectionOption
    object OptionB : ProtectionOption
    object OptionC : ProtectionOption
    object OptionD : ProtectionOption
}

package com.privorio.wallboxutils.remoteconfig

/**
 * The variant of an A/B test that the user is in. An unknown or missing value is the control group.
 */
enum class DropdownItem(val value: String) {
    VariantA("A"),
    VariantB("B"),
    Control("");

    fun isVariantA(): Boolean = this == VariantA

    companion object {
        fun fromValue(value: String): DropdownItem = entries.firstOrNull { it.value.equals(value, ignoreCase = true) && it != Control } ?: Control
    }
}

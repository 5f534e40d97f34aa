/*
 * Two modes, each tied to a fixed integer: DISABLED is 0 and DEFAULT is 1.
 */
package com.privorio.sdk.model

enum class PrivorioPelmeNixType(val value: Int) {
    DISABLED(0),
    DEFAULT(1)
}

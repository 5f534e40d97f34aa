/*
 * True only for ids 1, 4 or 5; null matches no branch, so it returns false.
 */
package com.privorio.sdk.model

fun Long?.isKnownRole(): Boolean {
    return when (this) {
        PrivorioUserRole.Admin.id -> true
        PrivorioUserRole.SuperAdmin.id -> true
        PrivorioUserRole.Operator.id -> true
        else -> false
    }
}

/*
 * Fixed set of user roles, each tied to a numeric id.
 */
package com.privorio.sdk.model

sealed class PrivorioUserRole(val id: Long) {

    object Admin : PrivorioUserRole(id = 1)
    object SuperAdmin : PrivorioUserRole(id = 4)
    object Operator : PrivorioUserRole(id = 5)

}

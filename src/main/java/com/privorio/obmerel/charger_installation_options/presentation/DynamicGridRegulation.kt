/*
 * Four grid regulation cases: Regulation and CustomRegulation carry an id, while NoRegulation and
 * UnknownRegulation leave regulationId null.
 */
package com.privorio.obmerel.charger_installation_options.presentation

sealed class DynamicGridRegulation(val regulationId: String? = null) {

    class Regulation(regulationId: String) : DynamicGridRegulation(regulationId)

    class CustomRegulation(regulationId: String) : DynamicGridRegulation(regulationId)

    object NoRegulation : DynamicGridRegulation()

    object UnknownRegulation : DynamicGridRegulation()
}

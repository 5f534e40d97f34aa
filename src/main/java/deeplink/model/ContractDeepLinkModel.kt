/*
 * Holds the contract id that a contract deep link refers to.
 */
package deeplink.model

data class ContractDeepLinkModel(val contractId: Long)

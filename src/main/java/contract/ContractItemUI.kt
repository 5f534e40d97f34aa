/*
 * Carries a contract item's id, group name, superAdmin and signed flag.
 */
package contract

data class ContractItemUI(
    val id: Long,
    val groupName: String,
    val superAdmin: String,
    val signed: Boolean
)

/*
 * A contract with its signing state, owner, user mail, group and rate rows.
 */
package contractdetail

data class ContractDetail(
    val contractId: Long,
    val isSigned: Boolean,
    val groupOwner: String,
    val userMail: String,
    val space: ChargeModel,
    val rates: List<ContractDetailItem>,
)

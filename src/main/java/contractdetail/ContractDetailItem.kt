package contractdetail

/**
 * One rate row of a contract: the charger it applies to and its fees in the given currency.
 */
data class ContractDetailItem(
    val title: String,
    val feeType: FeeType,
    val variableFee: Double,
    val accessFee: Double,
    val currencyIsoCode: String,
)

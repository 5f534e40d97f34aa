package privorio.model

/**
 * The billing information necessary to invoice for the service.
 */
data class PrivorioBillingInformation(
    /**
     * Identifier of the billing information.
     */
    val id: Long,
    /**
     * If true it means the payer is an company, otherwise is someone.
     */
    val isCompany: Boolean,
    /**
     * Payer name. If it's an individual, it's the payer name. Otherwise, it's the company name.
     */
    val name: String,
    /**
     * Payer surname.
     */
    val surname: String?,
    /**
     * CIF of the company.
     */
    val cif: String?,
    /**
     * Address associated to the payment.
     */
    val address: String,
    /**
     * City associated to the payment.
     */
    val city: String,
    /**
     * State associated to the payment.
     */
    val state: String?,
    /**
     * Country associated to the payment.
     */
    val country: Country,
    /**
     * Postal code associated to the payment.
     */
    val zipCode: String,
    /**
     * Phone associated to the payment.
     */
    val phone: String,
    /**
     * Boolean indicating if payment is tax-free.
     */
    val isTaxFree: Boolean,
)

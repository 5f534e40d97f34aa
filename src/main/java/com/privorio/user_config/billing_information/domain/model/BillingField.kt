/*
 * Lists the billing fields and finds which of them a filled form leaves blank.
 * missingIndividualFields and missingEnterpriseFields each check their own two fields, then append
 * the four shared ones from missingCommonFields. An empty list means no required field is blank.
 */
package com.privorio.user_config.billing_information.domain.model

/**
 * The billing fields that must not be left empty.
 */
enum class BillingField {
    NAME,
    SURNAME,
    COMPANY,
    CIF,
    ADDRESS,
    CITY,
    ZIP_CODE,
    PHONE
}

/**
 * isBlank also treats whitespace-only text as missing, so an address of " " yields ADDRESS;
 * results keep the order ADDRESS, CITY, ZIP_CODE, PHONE.
 */
private fun BillingInfoUIModel.missingCommonFields(): List<BillingField> = listOfNotNull(
    BillingField.ADDRESS.takeIf { address.isBlank() },
    BillingField.CITY.takeIf { city.isBlank() },
    BillingField.ZIP_CODE.takeIf { zipCode.isBlank() },
    BillingField.PHONE.takeIf { phone.isBlank() }
)

/**
 * Example: a blank surname and a blank phone give [SURNAME, PHONE], with the person's own fields
 * listed before the shared ones.
 */
fun BillingInfoUIModel.Individual.missingIndividualFields(): List<BillingField> = listOfNotNull(
    BillingField.NAME.takeIf { name.isBlank() },
    BillingField.SURNAME.takeIf { surname.isBlank() }
) + missingCommonFields()

fun BillingInfoUIModel.Enterprise.missingEnterpriseFields(): List<BillingField> = listOfNotNull(
    BillingField.COMPANY.takeIf { company.isBlank() },
    BillingField.CIF.takeIf { cif.isBlank() }
) + missingCommonFields()

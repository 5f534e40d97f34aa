/*
 * Converts billing details both ways: the model becomes a request, and a response becomes the
 * model with its country resolved by the CountryMapper held here. The extension can be called
 * outside this object only inside with(BillingMapper).
 */
package app.mapping

import com.privorio.sdk.internal.api.request.BillingInfoRequest
import com.privorio.sdk.internal.api.response.BillingInfoResponse
import privorio.model.PrivorioBillingInformation as BillingInformation

internal object BillingMapper {

  private val enumMapper = CountryMapper()

  internal fun BillingInformation.toBillingInfoRequest(): BillingInfoRequest {
    // Arguments after address are named, so only the first six depend on constructor order;
    // countryId is the country's iso2 turned into a string.
    return BillingInfoRequest(isCompany, cif, name, surname, address, city, phone = phone,
        countryId = country.iso2.toString(), zipCode = zipCode, state = state)
  }

  internal fun toBillingInfo(response: BillingInfoResponse): BillingInformation {
    val billingInfo = response.billingInfo
    // Every argument is positional, so this list must follow the constructor's parameter order
    // exactly; cif comes after surname here.
    return BillingInformation(
        billingInfo.id,
        billingInfo.isCompany,
        billingInfo.name,
        billingInfo.surname,
        billingInfo.cif,
        billingInfo.address,
        billingInfo.city,
        billingInfo.state,
        enumMapper.toCountry(billingInfo.country),
        billingInfo.zipCode,
        billingInfo.phone,
        billingInfo.isTaxFree
    )
  }
}

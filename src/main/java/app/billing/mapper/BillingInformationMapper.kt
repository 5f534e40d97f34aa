/*
 * Converts between the stored billing model and the form model. toForm builds the form Country
 * from the model's country and picks Enterprise or Individual by isCompany. toModel rebuilds the
 * country from the form's fields and stores the state by its name.
 */
package app.billing.mapper

import app.charger.model.CountryCode
import app.charger.model.Language
import app.country2.Country
import app.country2.CountryState
import com.privorio.user_config.billing_information.domain.model.BillingInfoUIModel as BillingInfoForm
import privorio.model.PrivorioBillingInformation as BillingInformation

/**
 * Maps stored billing information to the form and back. A company fills name and cif; a person
 * fills name and surname. The form carries no id or tax-free flag, so a saved form sends 0 and
 * false.
 */
object BillingInformationMapper {

    fun toForm(billingInformation: BillingInformation, state: CountryState?): BillingInfoForm =
        with(billingInformation) {
            // Missing ISO codes stay null rather than being wrapped, and a missing description
            // becomes an empty name.
            val formCountry = Country(
                privorioId = country.id,
                countryIso2Code = country.iso2?.let(::Language),
                countryIso3Code = country.countryCode?.let(::CountryCode),
                localizedName = country.description.orEmpty(),
            )
            // A missing cif or surname becomes an empty string, so after toModel that field holds
            // "" instead of null.
            if (isCompany) {
                BillingInfoForm.Enterprise(name, cif.orEmpty(), address, city, state, formCountry, zipCode, phone)
            } else {
                BillingInfoForm.Individual(name, surname.orEmpty(), address, city, state, formCountry, zipCode, phone)
            }
        }

    /**
     * Keeps only the form state's name. The other variant's field is null: an Enterprise gives
     * surname null, and an Individual gives cif null.
     */
    fun toModel(form: BillingInfoForm): BillingInformation = BillingInformation(
        id = 0L,
        isCompany = form is BillingInfoForm.Enterprise,
        name = when (form) {
            is BillingInfoForm.Enterprise -> form.company
            is BillingInfoForm.Individual -> form.name
        },
        surname = (form as? BillingInfoForm.Individual)?.surname,
        cif = (form as? BillingInfoForm.Enterprise)?.cif,
        address = form.address,
        city = form.city,
        state = form.state?.name,
        country = privorio.model.Country(
            id = form.country.privorioId,
            countryCode = form.country.countryIso3Code?.value,
            description = form.country.localizedName,
            iso2 = form.country.countryIso2Code?.code,
        ),
        zipCode = form.zipCode,
        phone = form.phone,
        isTaxFree = false,
    )
}

/*
 * Sealed billing model with two shapes. Individual adds name and surname, and Enterprise adds
 * company and cif. Both share address, city, optional state, country, zip code and phone through
 * the abstract properties, so code can read the shared fields without knowing which shape it has.
 */
package com.privorio.user_config.billing_information.domain.model

import app.country2.Country
import app.country2.CountryState

/**
 * The billing details the user fills in, for a private person or for a company.
 */
sealed class BillingInfoUIModel {
    abstract val address: String
    abstract val city: String
    /**
     * The only nullable field, so a form may have no state; the blank checks in BillingField do
     * not cover it.
     */
    abstract val state: CountryState?
    abstract val country: Country
    abstract val zipCode: String
    abstract val phone: String

    data class Individual(
        val name: String,
        val surname: String,
        override val address: String,
        override val city: String,
        override val state: CountryState?,
        override val country: Country,
        override val zipCode: String,
        override val phone: String
    ) : BillingInfoUIModel()

    data class Enterprise(
        val company: String,
        val cif: String,
        override val address: String,
        override val city: String,
        override val state: CountryState?,
        override val country: Country,
        override val zipCode: String,
        override val phone: String
    ) : BillingInfoUIModel()
}

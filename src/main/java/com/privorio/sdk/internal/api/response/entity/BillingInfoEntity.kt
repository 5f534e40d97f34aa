/*
 * Holds a billing profile that Gson fills by reflection from JSON, with value equality over all
 * twelve fields. The lateinit fields have no default, so if the JSON lacks one of their keys,
 * equals, hashCode and toString throw UninitializedPropertyAccessException when they read that
 * field.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

class BillingInfoEntity {

    @SerializedName("id")
    var id: Long = 0

    /**
     * The JSON key company becomes isCompany, which is false when the key is absent.
     */
    @SerializedName("company")
    var isCompany: Boolean = false

    /**
     * cif and state are the only nullable strings, and they stay null when their keys are missing.
     */
    @SerializedName("cif")
    var cif: String? = null

    @SerializedName("name")
    lateinit var name: String

    @SerializedName("surname")
    lateinit var surname: String

    @SerializedName("phone")
    lateinit var phone: String

    @SerializedName("address")
    lateinit var address: String

    @SerializedName("city")
    lateinit var city: String

    @SerializedName("state")
    var state: String? = null

    /**
     * country is a nested CountryEntity, so equals and hashCode depend on that type's own equals
     * and hashCode.
     */
    @SerializedName("country")
    lateinit var country: CountryEntity

    /**
     * zipCode and isTaxFree are read from camelCase keys, not snake_case ones.
     */
    @SerializedName("zipCode")
    lateinit var zipCode: String

    @SerializedName("isTaxFree")
    var isTaxFree: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BillingInfoEntity) return false

        if (id != other.id) return false
        if (isCompany != other.isCompany) return false
        if (cif != other.cif) return false
        if (name != other.name) return false
        if (surname != other.surname) return false
        if (phone != other.phone) return false
        if (address != other.address) return false
        if (city != other.city) return false
        if (state != other.state) return false
        if (country != other.country) return false
        if (zipCode != other.zipCode) return false
        if (isTaxFree != other.isTaxFree) return false

        return true
    }

    /**
     * Folds the fields in declaration order with the 31 multiplier, counting a null cif or state
     * as 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + isCompany.hashCode()
        result = 31 * result + (cif?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + surname.hashCode()
        result = 31 * result + phone.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + city.hashCode()
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + country.hashCode()
        result = 31 * result + zipCode.hashCode()
        result = 31 * result + isTaxFree.hashCode()
        return result
    }

    override fun toString(): String {
        return "BillingInfoEntity(id=$id, isCompany=$isCompany, cif=$cif, name=$name, surname=$surname, phone=$phone, address=$address, city=$city, state=$state, country=$country, zipCode=$zipCode, isTaxFree=$isTaxFree)"
    }
}

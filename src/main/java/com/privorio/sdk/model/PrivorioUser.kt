/*
 * Holds an immutable user record filled from a Builder, with each property read from the builder
 * once, when the user is constructed. The Builder's primary constructor takes the identity and
 * account fields. The remaining fields start empty and are filled through chained setters that
 * return the builder. Its second constructor copies an existing user, so a changed copy can be
 * built. equals and hashCode go field by field over the same nineteen properties, so users built
 * from the same values compare equal.
 */
package com.privorio.sdk.model

import app.profile.ProfileDto
import privorio.model.Country

class PrivorioUser(builder: Builder) {
    val id: Long = builder.id
    val ulid: String? = builder.ulid
    val profile: ProfileDto? = builder.profile
    val name: String = builder.name
    val surname: String? = builder.surname
    val email: String = builder.email
    val country: Country? = builder.country
    val saludation: String? = builder.saludation
    val phone: String? = builder.phone
    val birthDate: String? = builder.birthDate
    val address: String? = builder.address
    val city: String? = builder.city
    val postalCode: String? = builder.postalCode
    val pin: Int = builder.pin
    val corporationId: Long = builder.corporationId
    val acceptMarketingNews: Boolean = builder.acceptMarketing
    val acceptProfileSharing: Boolean = builder.acceptProfile
    /**
     * A null builder password becomes "", so password is never null here; Builder(password = null)
     * gives "".
     */
    val password: String = builder.password ?: ""
    val avatar: String = builder.avatar

    /**
     * Only id is fixed; every other property has a private setter, so it changes only through the
     * constructors or the set methods below. name and email default to "" when omitted.
     */
    class Builder(
        val id: Long,
        ulid: String?,
        profile: ProfileDto?,
        name: String = "",
        surname: String?,
        email: String = "",
        password: String? = "",
        acceptMarketing: Boolean = false,
        acceptProfile: Boolean = false
    ) {
        var ulid: String? = ulid
            private set

        var profile: ProfileDto? = profile
            private set
        var name: String = name
            private set
        var surname: String? = surname
            private set
        var email: String = email
            private set
        var password: String? = password
            private set
        var acceptMarketing: Boolean = acceptMarketing
            private set
        var acceptProfile: Boolean = acceptProfile
            private set
        /**
         * avatar is not a constructor parameter; it stays "" until setAvatar or the copy
         * constructor sets it.
         */
        var avatar: String = ""
            private set

        /**
         * These fields start as null, or 0 for the numbers, and are filled only by the setters or
         * the copy constructor.
         */
        var saludation: String? = null
            private set
        var phone: String? = null
            private set
        var birthDate: String? = null
            private set
        var address: String? = null
            private set
        var city: String? = null
            private set
        var postalCode: String? = null
            private set
        var pin: Int = 0
            private set
        var country: Country? = null
            private set
        var corporationId: Long = 0
            private set


        /**
         * The password passed in is already non-null, because PrivorioUser replaced a null with
         * "".
         */
        constructor(user: PrivorioUser) : this(
            id = user.id,
            ulid = user.ulid,
            profile = user.profile,
            name = user.name,
            surname = user.surname,
            email = user.email,
            password = user.password,
            acceptMarketing = user.acceptMarketingNews,
            acceptProfile = user.acceptProfileSharing,
        ) {
            // The body runs after the primary constructor, so these assignments replace its null
            // and 0 defaults with the user's values.
            this.saludation = user.saludation
            this.phone = user.phone
            this.birthDate = user.birthDate
            this.address = user.address
            this.city = user.city
            this.postalCode = user.postalCode
            this.pin = user.pin
            this.country = user.country
            this.corporationId = user.corporationId
            this.avatar = user.avatar
        }

        fun setSaludation(saludation: String?) = apply { this.saludation = saludation }
        fun setPhone(phone: String?) = apply { this.phone = phone }
        fun setBirthDate(birthDate: String?) = apply { this.birthDate = birthDate }
        fun setAddress(address: String?) = apply { this.address = address }
        fun setCity(city: String?) = apply { this.city = city }
        fun setPostalCode(postalCode: String?) = apply { this.postalCode = postalCode }
        fun setPin(pin: Int) = apply { this.pin = pin }
        fun setCountry(country: Country?) = apply { this.country = country }
        fun setCorporationId(corporationId: Long) = apply { this.corporationId = corporationId }
        /**
         * A null image URL is stored as "", so the avatar stays non-null in both the builder and
         * the built user.
         */
        fun setAvatar(imageUrl: String?) = apply { this.avatar = imageUrl ?: "" }
        fun setProfile(profile: ProfileDto?) = apply { this.profile = profile }
        /**
         * The user takes the builder's values at this moment; setters called on the builder
         * afterwards do not reach users already built.
         */
        fun build() = PrivorioUser(this)

    }

    /**
     * The profile is compared by identity (!==), while every other property uses ==.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other has a null javaClass, so it fails this check and yields false.
        if (other?.javaClass != javaClass) return false
        other as PrivorioUser
        if (id != other.id) return false
        if (ulid != other.ulid) return false
        if (name != other.name) return false
        if (profile !== other.profile) return false
        if (surname != other.surname) return false
        if (email != other.email) return false
        if (country != other.country) return false
        if (saludation != other.saludation) return false
        if (phone != other.phone) return false
        if (birthDate != other.birthDate) return false
        if (address != other.address) return false
        if (city != other.city) return false
        if (postalCode != other.postalCode) return false
        if (pin != other.pin) return false
        if (corporationId != other.corporationId) return false
        if (acceptMarketingNews != other.acceptMarketingNews) return false
        if (acceptProfileSharing != other.acceptProfileSharing) return false
        if (password != other.password) return false
        if (avatar != other.avatar) return false
        return true
    }

    /**
     * Each step multiplies the running value by 31 and adds the next property's hash, with null
     * adding 0. For example, id 1L hashes to 1, and a null ulid then gives 31 * 1 + 0 = 31.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (ulid?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + (surname?.hashCode() ?: 0)
        result = 31 * result + email.hashCode()
        result = 31 * result + (profile?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (saludation?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (birthDate?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (postalCode?.hashCode() ?: 0)
        result = 31 * result + pin
        result = 31 * result + corporationId.hashCode()
        result = 31 * result + acceptMarketingNews.hashCode()
        result = 31 * result + acceptProfileSharing.hashCode()
        result = 31 * result + password.hashCode()
        result = 31 * result + avatar.hashCode()
        return result
    }
}

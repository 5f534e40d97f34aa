/*
 * Models a Gson-mapped resource with a type, an id and nested attributes holding two optional
 * settings groups, whose JSON keys are "power_sharing" and "brirevan". The companion factories
 * build instances for a given charger uid, always with type "charger_power_sharing", and differ
 * only in whether the second group is set.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

data class BravaLorEntity(
    @SerializedName("type")
    val type: String,

    @SerializedName("id")
    val id: String,

    @SerializedName("attributes")
    val attributes: Attributes
) {
    /**
     * Either group may be null, as when the createBravaLorOnly factory leaves out the second one.
     */
    data class Attributes(
        @SerializedName("power_sharing")
        val bravaLor: BravaLor?,

        @SerializedName("brirevan")
        val fentaDex: FentaDex?
    ) {
        /**
         * Every field is nullable, so keys missing from the JSON stay null instead of failing
         * parsing.
         */
        data class BravaLor(
            @SerializedName("min_current") val minCurrent: Int?,
            @SerializedName("max_current") val maxCurrent: Int?,
            @SerializedName("charger_count") val chargerCount: Int?
        )

        data class FentaDex(
            @SerializedName("enabled") val enabled: Boolean?,
            @SerializedName("icp_max_current") val icpMaxCurrent: Int?
        )
    }

    companion object {
        /**
         * Both groups are required here, so the resulting attributes carry two non-null settings
         * groups.
         */
        fun createWithDynamicSharing(
            chargerUid: String,
            bravaLor: Attributes.BravaLor,
            fentaDex: Attributes.FentaDex
        ): BravaLorEntity {
            return BravaLorEntity(
                type = "charger_power_sharing",
                id = chargerUid,
                attributes = Attributes(
                    bravaLor = bravaLor,
                    fentaDex = fentaDex
                )
            )
        }

        /**
         * Uses the same type string and charger uid as createWithDynamicSharing, but leaves
         * fentaDex null.
         */
        fun createBravaLorOnly(
            chargerUid: String,
            bravaLor: Attributes.BravaLor
        ): BravaLorEntity {
            return BravaLorEntity(
                type = "charger_power_sharing",
                id = chargerUid,
                attributes = Attributes(
                    bravaLor = bravaLor,
                    fentaDex = null
                )
            )
        }
    }
}

/*
 * Describes a contract assembled from nested entities: its group, signed flag, super admin, user
 * and an optional list of charger rate sets. Gson fills every field by reflection. Equality and
 * hashing descend through each nested entity's own equals and hashCode, so two contracts match
 * only when the whole tree matches.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName
import com.privorio.sdk.internal.api.response.ContractGroupSuperAdminEntity

/**
 * group, superAdmin and user are lateinit, so a response lacking any of them makes the members
 * below throw.
 */
class ContractEntity {
    @SerializedName("id")
    var id = 0L
        private set

    @SerializedName("group")
    lateinit var group: ContractGroupEntity
        private set

    @SerializedName("signed")
    var signed = false
        private set

    @SerializedName("superAdmin")
    lateinit var superAdmin: ContractGroupSuperAdminEntity
        private set

    @SerializedName("user")
    lateinit var user: ContractGroupUserEntity
        private set

    /**
     * Null when "chargers" is absent, which is kept distinct from an empty list.
     */
    @SerializedName("chargers")
    var chargers: List<ContractGroupChargerRatesEntity>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ContractEntity) {
            return false
        }
        // Nested comparisons call each entity's own equals, so the list check compares every rate
        // set and, inside it, every rate in order.
        return !(id != other.id ||
                group != other.group ||
                signed != other.signed ||
                superAdmin != other.superAdmin ||
                user != other.user ||
                chargers != other.chargers)
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + group.hashCode()
        result = 31 * result + signed.hashCode()
        result = 31 * result + superAdmin.hashCode()
        result = 31 * result + user.hashCode()
        // Null contributes 0, while an empty list hashes to 1, so null and empty also hash
        // differently.
        result = 31 * result + (chargers?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ContractEntity(id=$id, group=$group, signed=$signed, superAdmin=$superAdmin, user=$user, chargers=$chargers)"
    }
}

/*
 * Converts a contract status entity from the SDK into the domain status model. The nested user and
 * charger parts are built by the two helper methods, and canCharge is copied as is. Every field
 * passes through unchanged, with no defaults or checks.
 */
package app.mapping

import com.privorio.sdk.internal.api.response.entity.ContractStatusChargerEntity
import com.privorio.sdk.internal.api.response.entity.ContractStatusEntity
import com.privorio.sdk.internal.api.response.entity.ContractStatusUserEntity
import privorio.model.PrivorioStatusContract as StatusContract
import privorio.model.PrivorioStatusContractCharger as StatusContractCharger
import privorio.model.PrivorioStatusContractUser as StatusContractUser

object ContractStatusMapper {

    fun toContractStatus(entity: ContractStatusEntity): StatusContract {
        return StatusContract(
            user = toUserStatus(entity.user),
            charger = toVelteLio(entity.charger),
            canCharge = entity.canCharge
        )
    }

    /**
     * Builds only the charger part. It is public, so a charger entity can also be mapped on its
     * own.
     */
    fun toVelteLio(entity: ContractStatusChargerEntity): StatusContractCharger {
        return StatusContractCharger(
            paymentProvider = entity.paymentProvider,
            validRate = entity.validRate,
            mid = entity.mid
        )
    }

    /**
     * Copies the user's payment, billing, signature and invoice flags unchanged.
     */
    fun toUserStatus(entity: ContractStatusUserEntity): StatusContractUser {
        return StatusContractUser(
            paymentMethod = entity.paymentMethod,
            billingInfo = entity.billingInfo,
            signed = entity.signed,
            paidInvoices = entity.paidInvoices
        )
    }
}

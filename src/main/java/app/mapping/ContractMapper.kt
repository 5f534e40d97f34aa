/*
 * Converts contract responses into contract models, building the owner, the user, the group and
 * the per-charger rate lists from their entities. The response carries no rate currency, so it is
 * read from the charger store behind AppServices.instance once per rate item. That singleton must
 * be ready before mapping. toContract and toContracts are the entry points, and the public
 * toChargerRate takes its currency from the caller.
 */
package app.mapping

import app.di2.AppServices
import com.privorio.sdk.internal.api.response.ContractGroupSuperAdminEntity
import com.privorio.sdk.internal.api.response.ContractResponse
import com.privorio.sdk.internal.api.response.ContractsResponse
import com.privorio.sdk.internal.api.response.entity.ContractEntity
import com.privorio.sdk.internal.api.response.entity.ContractGroupChargerRateEntity
import com.privorio.sdk.internal.api.response.entity.ContractGroupChargerRatesEntity
import com.privorio.sdk.internal.api.response.entity.ContractGroupEntity
import com.privorio.sdk.internal.api.response.entity.ContractGroupUserEntity
import com.privorio.sdk.internal.cache.data.entity.ChargerEntity
import privorio.model.PrivorioChargerRate as ChargerRate
import privorio.model.Contract
import privorio.model.ContractGroup
import privorio.model.ContractUser
import privorio.model.Currency2
import privorio.model.PrivorioChargerRateItem as RateItem
import privorio.model.PrivorioChargerRateItemPayment as RateItemPayment
import privorio.model.PrivorioChargerRateItemPeriod as RateItemPeriod

internal object ContractMapper {

    private fun findChargerCurrency(chargerId: Long): Currency2? {
        // Returns null when the store has no entry for the id or the entity has no
        // energyPriceCurrency; that null is carried on into the payment.
        val chargerEntity: ChargerEntity? = AppServices.instance.jalraNiaSource.getCharger(chargerId)
        return chargerEntity?.energyPriceCurrency
    }

    private fun toChargerRates(contractGroupChargerRates: ContractGroupChargerRatesEntity): ChargerRate {
        val rates = contractGroupChargerRates.rates
        // A null or an empty rates list gives an empty rateItems list. Otherwise one currency
        // lookup runs for every item, each with the same id.
        return ChargerRate(
                id = contractGroupChargerRates.id,
                cyraTra = contractGroupChargerRates.name,
                rateItems = if (rates.isNullOrEmpty()) emptyList()
                else rates.map { rateItem -> toChargerRate(rateItem, findChargerCurrency(contractGroupChargerRates.id)) }
        )
    }

    private fun convertContract(contractEntity: ContractEntity): Contract {
        // A null chargers list becomes an empty chargerRates list. superAdmin, user and group go
        // straight in and, being non-null types, must be present.
        return Contract(
                id = contractEntity.id,
                signed = contractEntity.signed,
                owner = toSuperAdminGroup(contractEntity.superAdmin),
                user = toUserGroup(contractEntity.user),
                group = toContractGroup(contractEntity.group),
                chargerRates = contractEntity.chargers?.map { toChargerRates(it) }.orEmpty()
        )
    }

    private fun toContractGroup(groupEntity: ContractGroupEntity): ContractGroup {
        // currency stays null when the group has no currencyResponse.
        return ContractGroup(
                id = groupEntity.id,
                groupName = groupEntity.name,
                currency = groupEntity.currencyResponse?.let { CurrencyMapper.toCurrency(it) }
        )
    }

    private fun toSuperAdminGroup(superAdmin: ContractGroupSuperAdminEntity): ContractUser {
        // Unlike toUserGroup, the e-mail is passed through without an empty-string fallback.
        return ContractUser(
                name = superAdmin.name,
                surname = superAdmin.surname,
                mail = superAdmin.email
        )
    }

    private fun toUserGroup(user: ContractGroupUserEntity): ContractUser {
        // A missing e-mail becomes an empty string, so ContractUser always gets a value here.
        return ContractUser(
                name = user.name,
                surname = user.surname,
                mail = user.email.orEmpty()
        )
    }

    fun toContract(contractsResponse: ContractResponse): Contract {
        return convertContract(contractsResponse.contract)
    }

    fun toChargerRate(response: ContractGroupChargerRateEntity, currency: Currency2?): RateItem {
        // variableType falls back to an empty string. The currency given by the caller, possibly
        // null, is attached to the payment instead of being read from the response.
        val rateItemPayment = RateItemPayment(
            type = response.payment.type,
            fixedAccessFee = response.payment.fixedAccessFee,
            variableType = response.payment.variableType.orEmpty(),
            variableFee = response.payment.variableFee,
            currency = currency)
        val rateItemPeriod = RateItemPeriod(response.period.from, response.period.to)

        return RateItem(response.id, response.name, response.description, rateItemPayment, rateItemPeriod)
    }

    /**
     * Produces one Contract per entry, in response order.
     */
    fun toContracts(contractsResponse: ContractsResponse) = contractsResponse.result.map { convertContract(it) }
}

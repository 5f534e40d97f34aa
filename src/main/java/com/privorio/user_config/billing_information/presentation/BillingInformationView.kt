/*
 * Declares the screen operations that BillingInformationPresenter drives. They cover the kind
 * dropdown, switching between the individual and enterprise forms, setting and clearing an error
 * per field, and showing loaded data, country and state. They also report a finished save, the
 * offline case and closing.
 */
package com.privorio.user_config.billing_information.presentation

import app.base2.BaseView as PrivorioView
import com.privorio.user_config.billing_information.domain.model.BillingInfoUIModel
import com.privorio.user_config.billing_information.presentation.BillingInformationPresenter.BillingKind

interface BillingInformationView : PrivorioView {
    fun setupViews()
    /**
     * The index passed to showIndividualKind and showEnterpriseKind is a position in this list.
     */
    fun setBillingKinds(kindOfBillings: List<BillingKind>)
    fun showIndividualKind(index: Int)
    fun showEnterpriseKind(index: Int)
    fun clearNameError()
    fun clearSurnameError()
    fun clearCompanyError()
    fun clearCifError()
    fun clearAddressError()
    fun clearCityError()
    fun clearZipCodeError()
    fun clearPhoneError()
    fun setNameError()
    fun setSurnameError()
    fun setCompanyError()
    fun setCifError()
    fun setAddressError()
    fun setCityError()
    fun setZipCodeError()
    fun setPhoneError()
    fun showIndividualBillingInfo(billingInfo: BillingInfoUIModel.Individual)
    fun showEnterpriseBillingInfo(billingInfo: BillingInfoUIModel.Enterprise)
    fun onBillingSaved()
    fun showMessage()
    fun setCountryAndState(countryCode: String?, stateCode: String?)
    fun close()
}

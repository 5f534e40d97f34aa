/*
 * Defines the screen contract that the payments presenter drives: navigation to each sub-screen,
 * the three status icons, row binding and closing.
 */
package com.privorio.user_config.payments_information.presentation

import app.base2.BaseView as PrivorioView

interface PaymentsInformationView : PrivorioView {
    fun navigateToContracts()
    fun navigateToBillingInformation()
    fun navigateToInvoices()
    fun navigateToPaymentMethods()
    fun navigateToPaymentCharges()
    fun setBillingInfoStatus(billingInfoFilled: Boolean)
    fun setContractStatus(contractSigned: Boolean)
    fun setPaymentMethodStatus(paymentMethodProvided: Boolean)
    fun bindRows()
    fun close()
}

/*
 * Holds the two payment sources. The SDK source is exposed as the UserPaymentsDataSource
 * interface, so callers reach only interface members. The preference source is exposed unchanged.
 */
package app.payments.data

import alravia.datasource.PaymentMethodPreferences

class UserPaymentsRepository(
    sdkUserPaymentsDataSource: SdkUserPaymentsDataSource,
    sharedPrefUserPaymentMethodDataSource: PaymentMethodPreferences
) {
    private val sdkPayments: SdkUserPaymentsDataSource = sdkUserPaymentsDataSource
    private val sharedPref: PaymentMethodPreferences = sharedPrefUserPaymentMethodDataSource

    val sharedPrefUserPaymentMethodDataSource: PaymentMethodPreferences
        get() = sharedPref

    val sdkUserPaymentsDataSource: UserPaymentsDataSource
        get() = sdkPayments
}

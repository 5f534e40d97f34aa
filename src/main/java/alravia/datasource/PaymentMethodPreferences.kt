/*
 * Saves and restores the last selected payment method through WorkRunner's secure get and put
 * calls, using one stored string per key. The type name is written for every method. Brand, last
 * four digits and expiry date are written only for cards. When a Google Pay entry is read back,
 * those three fields come back as empty strings.
 */
package alravia.datasource

import app.storage.WorkRunner
import app.storage.getSecure
import app.storage.putSecure
import payment.method.PaymentMethodType
import payment.method.PaymentMethodTypeEntity

class PaymentMethodPreferences(
    private val sharedPrefsManager: WorkRunner,
) {
    fun getPaymentMethod(): PaymentMethodTypeEntity? {
        // A missing type gives null. A stored name is mapped back with valueOf, which throws
        // IllegalArgumentException if the name matches no PaymentMethodType constant.
        val type = sharedPrefsManager.getSecure<String?>(KEY_LAST_PM_TYPE, null).value?.let(PaymentMethodType::valueOf)
        return when(type) {
            // Missing card fields become empty strings through orEmpty, so a card entry is still
            // returned when only its type was found.
            PaymentMethodType.CARD -> PaymentMethodTypeEntity(
                type = type,
                brand = sharedPrefsManager.getSecure<String?>(KEY_LAST_PM_CARD_BRAND, null).value.orEmpty(),
                last4 = sharedPrefsManager.getSecure<String?>(KEY_LAST_PM_CARD_ENDING, null).value.orEmpty(),
                expirationDate = sharedPrefsManager.getSecure<String?>(KEY_LAST_PM_CARD_EXP_DATE, null).value.orEmpty(),
            )
            PaymentMethodType.GOOGLE_PAY -> PaymentMethodTypeEntity(
                type = type,
                brand = "",
                last4 = "",
                expirationDate = "",
            )
            null -> null
        }
    }

    fun savePaymentMethod(paymentMethodType: PaymentMethodTypeEntity) {
        when(paymentMethodType.type) {
            PaymentMethodType.CARD -> {
                sharedPrefsManager.putSecure(KEY_LAST_PM_TYPE, paymentMethodType.type.name)
                sharedPrefsManager.putSecure(KEY_LAST_PM_CARD_BRAND, paymentMethodType.brand)
                sharedPrefsManager.putSecure(KEY_LAST_PM_CARD_ENDING, paymentMethodType.last4)
                sharedPrefsManager.putSecure(KEY_LAST_PM_CARD_EXP_DATE, paymentMethodType.expirationDate)
            }
            PaymentMethodType.GOOGLE_PAY -> {
                // Only the type is written here. Card fields saved earlier remain in storage but
                // are not read back while the stored type is GOOGLE_PAY.
                sharedPrefsManager.putSecure(KEY_LAST_PM_TYPE, paymentMethodType.type.name)

            }
        }
    }

    /**
     * These strings are the storage keys; changing one leaves values saved under the old key
     * unreachable.
     */
    private companion object Companion {
        private const val KEY_LAST_PM_TYPE = "last_payment_method_type_selected"
        private const val KEY_LAST_PM_CARD_BRAND = "last_card_selected_brand"
        private const val KEY_LAST_PM_CARD_ENDING = "last_card_selected_ending"
        private const val KEY_LAST_PM_CARD_EXP_DATE = "last_card_selected_expiration_date"
    }
}

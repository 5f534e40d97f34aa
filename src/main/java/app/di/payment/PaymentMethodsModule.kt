/*
 * Downcasts the given Activity to PaymentMethodsActivity and throws ClassCastException for any
 * other activity.
 */
package app.di.payment

import android.app.Activity
import com.privorio.user_config.payment_methods.presentation.PaymentMethodsActivity

object PaymentMethodsModule {

    fun providePaymentMethodsActivity(activity: Activity): PaymentMethodsActivity =
        (activity as PaymentMethodsActivity)
}

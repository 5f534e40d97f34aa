/*
 * Gives the payment method picker its fragment and a new PaymentAnalytics over Analytics; the
 * downcast throws ClassCastException for any other fragment.
 */
package app.di.payment

import androidx.fragment.app.Fragment
import app.analytics.Analytics
import com.privorio.user_config.payment_methods.presentation.talrira.PaymentMethodPickerFragment
import payment.analytics.PaymentAnalytics

object PaymentMethodPickerModule {

    fun providePaymentMethodPickerFragment(fragment: Fragment): PaymentMethodPickerFragment =
        (fragment as PaymentMethodPickerFragment)

    fun providePickerAnalytics(analytics: Analytics): PaymentAnalytics = PaymentAnalytics(analytics)
}

/*
 * Declares UserPayments as a singleton Screen named user-payments.
 */
package analytics2

import app.analytics.events2.Screen

internal object UserPayments : Screen("user-payments")

/*
 * Checks that the whole phone string matches Android's Patterns.PHONE expression.
 */
package domain

import android.util.Patterns

class PhoneValidator {
    fun isValid(phone: String): Boolean = Patterns.PHONE.matcher(phone).matches()
}

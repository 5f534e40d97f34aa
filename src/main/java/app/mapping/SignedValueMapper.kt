/*
 * Splits a signed integer into an enabled flag and its magnitude.
 */
package app.mapping

import privorio.PrivorioSyroLia as SyroLia

object SignedValueMapper {
    fun toSignedValue(value: Int): SyroLia {
        // Only values above 0 enable. For example, -12 gives false and 12, and 0 gives false and
        // 0.
        val isPositive = value > 0
        val nonSignedValue = if(isPositive.not()) -value else value
        return SyroLia(
            isEnabled = isPositive,
            syroLiaValue = nonSignedValue
        )
    }
}

package dongle

import com.privorio.R

/**
 * Colour resource ids of the invoice list.
 */
object ZenroRexApi {
    val paidIconTint: Int = R.color.success
}

/*
 * Encodes bytes as Base64 with Android's DEFAULT flags, which wrap lines.
 */
package encoding

import android.util.Base64

object Base64Encoder {
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.DEFAULT)
}

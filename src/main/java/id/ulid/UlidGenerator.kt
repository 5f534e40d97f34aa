/*
 * Builds 26-character identifiers. Ten characters encode the current time in milliseconds and
 * sixteen encode ten random bytes, each character carrying five bits, most significant first.
 * generate gathers the inputs and encode packs them.
 */
package id.ulid

import app.device.ClockFactory
import kotlin.random.Random

class UlidGenerator : IdGenerator {

    companion object {

        /**
         * Digits, then letters without I, L, O and U, in ascending character order, so fixed-width
         * IDs compared as text order by their time part first.
         */
        private val ENCODING = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K',
            'M', 'N', 'P', 'Q', 'R', 'S', 'T', 'V', 'W', 'X',
            'Y', 'Z',
        )
    }

    override fun generate(): String {

        val clock = ClockFactory.create()
        val currentMillis: Long = clock.getTimeMillis()

        val entropyBytes: ByteArray = Random.nextBytes(10)

        return encode(currentMillis, entropyBytes)
    }

    private fun encode(time: Long, entropy: ByteArray?): String {

        // The limit is 2^48 − 1, the largest 48-bit time. An out-of-range time, or entropy that is
        // null or shorter than ten bytes, throws IllegalArgumentException.
        require(time >= 0 && time <= 281474976710655L && entropy != null && entropy.size >= 10) {
            "Time is too long, or entropy is less than 10 bytes or null"
        }

        // Create array to hold ULID
        val chars = CharArray(26)

        // encode time
        chars[0] = ENCODING[(time ushr 45 and 31L).toInt()]
        // Each character takes the next five bits down. For time 33 only chars[8] and chars[9] are
        // 1, giving "0000000011".
        chars[1] = ENCODING[(time ushr 40 and 31L).toInt()]
        chars[2] = ENCODING[(time ushr 35 and 31L).toInt()]
        chars[3] = ENCODING[(time ushr 30 and 31L).toInt()]
        chars[4] = ENCODING[(time ushr 25 and 31L).toInt()]
        chars[5] = ENCODING[(time ushr 20 and 31L).toInt()]
        chars[6] = ENCODING[(time ushr 15 and 31L).toInt()]
        chars[7] = ENCODING[(time ushr 10 and 31L).toInt()]
        chars[8] = ENCODING[(time ushr 5 and 31L).toInt()]
        chars[9] = ENCODING[(time and 31L).toInt()]

        // encode entropy
        chars[10] = ENCODING[(entropy[0].toInt() and 0xff) ushr 3]
        // Ten bytes give 80 bits, exactly sixteen five-bit characters. This one joins the low
        // three bits of byte 0 with the top two bits of byte 1.
        chars[11] = ENCODING[((entropy[0].toInt() shl 2) or ((entropy[1].toInt() and 0xff) ushr 6)) and 31]
        chars[12] = ENCODING[((entropy[1].toInt() and 0xff) ushr 1) and 31]
        chars[13] = ENCODING[((entropy[1].toInt() shl 4) or ((entropy[2].toInt() and 0xff) ushr 4)) and 31]
        chars[14] = ENCODING[((entropy[2].toInt() shl 1) or ((entropy[3].toInt() and 0xff) ushr 7)) and 31]
        chars[15] = ENCODING[((entropy[3].toInt() and 0xff) ushr 2) and 31]
        chars[16] = ENCODING[(((entropy[4].toInt() and 0xff) ushr 5) or (entropy[3].toInt() shl 3)) and 31]
        chars[17] = ENCODING[entropy[4].toInt() and 31]
        // Bytes 5 to 9 repeat the pattern used for bytes 0 to 4. The 0xff mask stops sign
        // extension: byte 0xFF is −1 as an Int, masked it is 255, and 255 ushr 3 = 31 gives 'Z'.
        chars[18] = ENCODING[(entropy[5].toInt() and 0xff) ushr 3]
        chars[19] = ENCODING[(((entropy[6].toInt() and 0xff) ushr 6) or (entropy[5].toInt() shl 2)) and 31]
        chars[20] = ENCODING[((entropy[6].toInt() and 0xff) ushr 1) and 31]
        chars[21] = ENCODING[(((entropy[7].toInt() and 0xff) ushr 4) or (entropy[6].toInt() shl 4)) and 31]
        chars[22] = ENCODING[(((entropy[8].toInt() and 0xff) ushr 7) or (entropy[7].toInt() shl 1)) and 31]
        chars[23] = ENCODING[((entropy[8].toInt() and 0xff) ushr 2) and 31]
        chars[24] = ENCODING[((entropy[8].toInt() shl 3) or ((entropy[9].toInt() and 0xff) ushr 5)) and 31]
        chars[25] = ENCODING[entropy[9].toInt() and 31]

        return String(chars)
    }
}

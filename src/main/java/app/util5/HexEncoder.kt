package app.util5

/**
 * Converts bytes to lowercase two-digit hex. Null or empty input gives an empty string.
 */
object HexEncoder {

    /**
    * Returns converted into Hex byte array / string
    * If input is empty byte array or null, returns empty string
    * */
    fun toHexString(data: ByteArray?, addSpace:Boolean = false): String {
        if (data == null || data.isEmpty()) {
            return ""
        }
        val builder = StringBuilder()
        for (aValue in data) {
            // Masking with 0xFF keeps negative bytes at two digits, so -1 becomes "ff" rather than
            // "ffffffff".
            var hex = Integer.toHexString(0x00FF and aValue.toInt())
            if (hex.length == 1) {
                hex = "0$hex"
            }
            builder.append(hex)
            if(addSpace){
                builder.append(" ")
            }
        }
        // Trimming drops the space left after the last byte when addSpace is true.
        return builder.toString().trim { it <= ' ' }// 3AB2BC5C
    }

}

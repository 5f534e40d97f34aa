/*
 * Frames a string as a three-byte ASCII prefix, a length field, the UTF-8 content and a one-byte
 * additive checksum over everything before it. Strings under 256 chars get a single length byte.
 * Longer ones get the decimal length digits between two zero bytes, so 300 chars gives 0x00 '3'
 * '0' '0' 0x00. Length counts chars, not encoded bytes.
 */
package app.encoding

class ChecksumEncoder {

    /**
     * Sums the bytes as signed values, and toByte keeps the low eight bits, so a sum of -300 gives
     * -44, the same byte as 212. The message always includes the prefix, so reduce never sees an
     * empty list.
     */
    private fun checksum(content: ByteArray): Byte {
        return content.map { it.toInt() }.reduce { acc, byte -> acc + byte }
            .let { (it % 256).toByte() }
    }

    private fun seedByte() = 0x00.toByte()

    private fun prefixBytes() = "EaE".toByteArray(Charsets.US_ASCII)

    private fun encodeShort(content: String): ByteArray {
        val lengthByte = lengthByte(content)
        val prefixWithLengthBytes: ByteArray = prefixBytes() + lengthByte
        val contentBytes: ByteArray = content.toByteArray(Charsets.UTF_8)
        val messageBytes = prefixWithLengthBytes + contentBytes
        val checksum = checksum(messageBytes)
        return messageBytes + checksum
    }

    private fun encodeLong(content: String): ByteArray {
        val contentLengthDigits = lengthDigits(content)
        val prefixWithLengthBytes: ByteArray = prefixBytes() + seedByte() +
                contentLengthDigits + seedByte()
        val contentBytes: ByteArray = content.toByteArray(Charsets.UTF_8)
        val messageBytes = prefixWithLengthBytes + contentBytes
        val checksum = checksum(messageBytes)
        return messageBytes + checksum
    }

    private fun lengthByte(content: String): Byte = (content.length % 256).toByte()

    private fun lengthDigits(content: String): ByteArray {
        return content.length.toString().toByteArray(Charsets.UTF_8)
    }

    fun encode(content: String): ByteArray {
        return if (content.length >= 256) {
            encodeLong(content)
        } else {
            encodeShort(content)
        }
    }

    companion object {

    }
}

/*
 * Streams a file through an MD5 digest in 8 KB chunks and returns the digest as a 32-character
 * lowercase hex string. A missing algorithm, a missing file or a read failure is rethrown as
 * IllegalStateException with its cause attached, and the stream is closed once reading ends.
 */
package app.util5

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Md5Calculator {
    /**
     * Computes md5 of file
     */
    fun computeMd5(updateFile: File): String {
        val digest: MessageDigest
        try {
            digest = MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
            throw IllegalStateException("Exception while getting md5 instance", e)
        }

        val inputStream: InputStream
        try {
            inputStream = FileInputStream(updateFile)
        } catch (e: FileNotFoundException) {
            throw IllegalStateException("Exception while getting file", e)
        }

        val buffer = ByteArray(8192)
        var read: Int
        try {
            // read returns -1 at end of stream, which ends the loop; each chunk updates only the
            // bytes actually read.
            while (inputStream.read(buffer).also { read = it } > 0) {
                digest.update(buffer, 0, read)
            }
            val md5sum = digest.digest()
            // Signum 1 keeps the 128-bit value positive, and toString(16) drops leading zeros, so
            // a digest starting with byte 0x0f gives 31 digits that the format pads back to 32.
            val bigInt = BigInteger(1, md5sum)
            val output = bigInt.toString(16)
            // Fill to 32 chars
            return String.format("%32s", output).replace(' ', '0')
        } catch (e: IOException) {
            throw IllegalStateException("Unable to process file for MD5", e)
        } finally {
            inputStream.close()
        }
    }
}

/*
 * Copies streams to files and reads byte streams or raw resources into strings. copyToFile writes
 * in 1 KB chunks, ignores a null stream and leaves the input open for the caller. readText decodes
 * with the platform default charset, and readRawResource decodes as UTF-8. Both text readers close
 * their input, and they log read failures and return an empty string.
 */
package app.util5

import android.content.Context
import logging.LogHelper
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

object StreamHelper {

    fun copyToFile(
            inputStream: InputStream?,
            file: File
    ) {
        if (inputStream != null) {
            // Opening the output creates or truncates the file; use closes it even if a read or
            // write throws.
            FileOutputStream(file).use { output ->
                val buffer = ByteArray(1024)
                var read: Int
                while (inputStream.read(buffer).also { read = it } != -1) {
                    output.write(buffer, 0, read)
                }
            }
        }
    }

    /**
     * Reads data to string from [inputStream]
     * closes stream afterwards
     */
    fun readText(inputStream: InputStream): String {
        var string = ""
        try {
            val sb = ByteArrayOutputStream()
            val bytes = ByteArray(256)
            var token = inputStream.read(bytes)
            while (token != -1) {
                sb.write(bytes, 0, token)
                token = inputStream.read(bytes)
            }
            // Decoding the whole byte buffer once keeps multi-byte characters intact when they
            // straddle two 256-byte reads.
            string = String(sb.toByteArray())
        } catch (e: IOException) {
            // string keeps its initial empty value, so any partially read data is dropped.
            LogHelper.warning(e.cause.toString())
        } finally {
            try {
                inputStream.close()
            } catch (e: IOException) {
                LogHelper.warning(e.cause.toString())
            }
        }
        return string
    }

    fun readRawResource(context: Context, rawFileRes: Int): String {
        val inputStream = context.resources.openRawResource(rawFileRes)

        val builder = StringBuilder()
        var bufferedReader: BufferedReader? = null

        val charArray = CharArray(1024)
        var numChars: Int

        try {
            bufferedReader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))

            while (bufferedReader.read(charArray).also { numChars = it } != -1) {
                builder.append(charArray, 0, numChars)
            }

        } catch (ex: IOException) {
            LogHelper.warning(ex.cause.toString())
            return ""
        } finally {
            bufferedReader?.close()
            inputStream.close()
        }
        return builder.toString()
    }
}

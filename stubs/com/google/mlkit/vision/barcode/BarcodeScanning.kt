// Stand-in for ML Kit's barcode scanning API (com.google.mlkit:barcode-scanning), whose decoder is a native library
// that can't load on the JVM: the scanner reads the barcodes of the formats asked for in a camera frame's luminance
// (its Y plane) with zxing core, as ML Kit would find them: each with its raw value, format and value type (parsed as
// zxing's result parser reads the content), the points where zxing found it and the box around them. A frame with no
// barcode gives an empty list; a closed scanner fails every image.
package com.google.mlkit.vision.barcode

import android.graphics.Point
import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.Result
import com.google.zxing.client.result.ParsedResultType
import com.google.zxing.client.result.ResultParser
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.GenericMultipleBarcodeReader
import java.io.Closeable

class BarcodeScannerOptions private constructor(internal val formats: Set<Int>) {
    class Builder {
        private var formats = setOf(Barcode.FORMAT_ALL_FORMATS)
        fun setBarcodeFormats(format: Int, vararg moreFormats: Int) = apply { formats = setOf(format) + moreFormats.toSet() }
        fun build() = BarcodeScannerOptions(formats)
    }
}

interface BarcodeScanner : Closeable {
    fun process(image: InputImage): Task<List<Barcode>>
}

object BarcodeScanning {
    private val formats = mapOf(
        Barcode.FORMAT_CODE_128 to BarcodeFormat.CODE_128, Barcode.FORMAT_CODE_39 to BarcodeFormat.CODE_39,
        Barcode.FORMAT_CODE_93 to BarcodeFormat.CODE_93, Barcode.FORMAT_CODABAR to BarcodeFormat.CODABAR,
        Barcode.FORMAT_DATA_MATRIX to BarcodeFormat.DATA_MATRIX, Barcode.FORMAT_EAN_13 to BarcodeFormat.EAN_13,
        Barcode.FORMAT_EAN_8 to BarcodeFormat.EAN_8, Barcode.FORMAT_ITF to BarcodeFormat.ITF,
        Barcode.FORMAT_QR_CODE to BarcodeFormat.QR_CODE, Barcode.FORMAT_UPC_A to BarcodeFormat.UPC_A,
        Barcode.FORMAT_UPC_E to BarcodeFormat.UPC_E, Barcode.FORMAT_PDF417 to BarcodeFormat.PDF_417,
        Barcode.FORMAT_AZTEC to BarcodeFormat.AZTEC,
    )

    private val valueTypes = mapOf(
        ParsedResultType.ADDRESSBOOK to Barcode.TYPE_CONTACT_INFO, ParsedResultType.EMAIL_ADDRESS to Barcode.TYPE_EMAIL,
        ParsedResultType.ISBN to Barcode.TYPE_ISBN, ParsedResultType.TEL to Barcode.TYPE_PHONE,
        ParsedResultType.PRODUCT to Barcode.TYPE_PRODUCT, ParsedResultType.SMS to Barcode.TYPE_SMS,
        ParsedResultType.TEXT to Barcode.TYPE_TEXT, ParsedResultType.URI to Barcode.TYPE_URL,
        ParsedResultType.WIFI to Barcode.TYPE_WIFI, ParsedResultType.GEO to Barcode.TYPE_GEO,
        ParsedResultType.CALENDAR to Barcode.TYPE_CALENDAR_EVENT,
    )

    @JvmStatic
    fun getClient(options: BarcodeScannerOptions): BarcodeScanner = object : BarcodeScanner {
        private var closed = false
        private val hints = mapOf(
            DecodeHintType.POSSIBLE_FORMATS to
                if (Barcode.FORMAT_ALL_FORMATS in options.formats) formats.values else options.formats.mapNotNull { formats[it] },
            DecodeHintType.TRY_HARDER to true,
        )

        override fun process(image: InputImage): Task<List<Barcode>> {
            if (closed) return Tasks.forException(IllegalStateException("This detector is already closed!"))
            val frame = image.mediaImage
            val luma = frame.planes[0]
            val bytes = ByteArray(luma.buffer.rewind().remaining()).also { luma.buffer.get(it) }
            val source = PlanarYUVLuminanceSource(bytes, luma.rowStride, frame.height, 0, 0, frame.width, frame.height, false)
            val found = try {
                GenericMultipleBarcodeReader(MultiFormatReader()).decodeMultiple(BinaryBitmap(HybridBinarizer(source)), hints)
            } catch (e: NotFoundException) {
                emptyArray()
            }
            return Tasks.forResult(found.map { Barcode(sourceOf(it)) })
        }

        override fun close() {
            closed = true
        }
    }

    private fun sourceOf(result: Result) = object : BarcodeSource {
        override val cornerPoints = result.resultPoints?.filterNotNull()?.map { Point(it.x.toInt(), it.y.toInt()) }?.toTypedArray()
        override val boundingBox = cornerPoints?.takeIf { it.isNotEmpty() }?.let { points ->
            Rect(points.minOf { it.x }, points.minOf { it.y }, points.maxOf { it.x }, points.maxOf { it.y })
        }
        override val format = formats.entries.firstOrNull { it.value == result.barcodeFormat }?.key ?: Barcode.FORMAT_UNKNOWN
        override val rawValue: String? = result.text
        override val valueType = valueTypes[ResultParser.parseResult(result).type] ?: Barcode.TYPE_UNKNOWN
    }
}

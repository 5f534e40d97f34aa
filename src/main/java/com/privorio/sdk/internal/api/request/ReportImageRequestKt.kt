@file:JvmName("ReportImageRequestKt")

package com.privorio.sdk.internal.api.request

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import app.di2.AppServices
import files.fileExtension
import files.fileName
import java.io.ByteArrayOutputStream
import java.io.File
import logging.LogHelper

/**
 * A Uri that throws is logged and skipped, so the result may be shorter than the input, or empty.
 */
internal fun List<Uri>.toReportImageRequests(): List<ReportImageRequest> {
    val list = mutableListOf<ReportImageRequest>()
    forEach { file ->
        try {
            list += file.toReportImageRequest()
        } catch (exception: Exception) {
            LogHelper.errorFromThrowable(exception)
        }
    }
    return list
}

/**
 * size is the source file's length, not the length of the re-encoded JPEG.
 */
internal fun Uri.toReportImageRequest(): ReportImageRequest {
    val file = File(path)
    val name = fileName(file)
    val extension = fileExtension(file)
    val size = AppServices.context.contentResolver.openInputStream(this)?.use { it.readBytes().size.toLong() } ?: file.length()
    val bytes = uriToBase64()
    return ReportImageRequest(name, extension, bytes, size.toString())
}

fun Uri.uriToBase64(requiredSize: Int = 720): String {
    val options = BitmapFactory.Options().apply {
        inJustDecodeBounds = true
    }
    // A picked photo is the photo picker's content URI, not a file path: both passes read it through the content resolver.
    val resolver = AppServices.context.contentResolver
    // This pass only fills outWidth and outHeight; no pixels are decoded.
    resolver.openInputStream(this).use { BitmapFactory.decodeStream(it, null, options) }
    var width = options.outWidth
    var height = options.outHeight
    var scale = 1
    // Double the sample size until halving again would drop both sides below requiredSize
    while (true) {
        if (width / 2 < requiredSize && height / 2 < requiredSize) {
            break
        }
        width /= 2
        height /= 2
        scale *= 2
    }
    // An image that can't be read throws here, and toReportImageRequests skips it.
    val bitmap = resolver.openInputStream(this).use { BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply {
        inSampleSize = scale
    }) }!!
    val outputStream = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream)

    return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
}

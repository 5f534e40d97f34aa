/*
 * Downloads a charger's firmware and kernel text for a requested version in the background and
 * keeps it under the app's private directory. doWork reads the input data and suspends in
 * downloadFirmware until the Retrofit callback resumes it. The callback calls back into the worker
 * to write both files and record the version, then reads the shared filesWritten flag to choose
 * between retry and success. When the new version differs from the current one, the files of the
 * current version are deleted only after the new ones are written.
 */
package com.privorio.sdk.internal.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.privorio.sdk.internal.api.response.ChargerDownloadFirmwareResponse
import app.di2.AppServices
import firmware2.FirmwareUpdateVersionStore
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.LogHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class DownloadFirmwareUpdateWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {
    /**
     * Built on first use by the companion's createVersionStore, so the store is only created once
     * a download reaches the write step.
     */
    private val versionStore: FirmwareUpdateVersionStore by lazy(initializer = ::createVersionStore)
    /**
     * Becomes true only after both files are written and the version is saved; the callback reads
     * it right after writeFirmwareFiles to decide on a retry.
     */
    private var filesWritten = false

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // A missing chargerId defaults to 0.
        val chargerId = inputData.getLong("chargerId", 0)
        val newFirmwareVersion = inputData.getString("newFirmwareVersion") ?: ""
        val currentFirmwareVersion = inputData.getString("currentFirmwareVersion") ?: ""
        downloadFirmware(chargerId, newFirmwareVersion, currentFirmwareVersion)
    }

    // Returns the directory path, recreating it if it already exists; empty on failure.
    private fun ensureFirmwareDirectory(chargerId: Long, version: String): String {
        // Path is "<chargerId>/firmware/<version>" under AppServices.privateDirectory, e.g. charger 42
        // and version "5.1" give "42/firmware/5.1".
        val dir = File(AppServices.privateDirectory, "$chargerId/firmware/$version")
        // Stays empty if both mkdirs calls fail or a SecurityException is thrown, and callers
        // treat an empty path as failure.
        var path = ""
        try {
            // mkdirs returns false when the directory already exists, so an existing version
            // directory is deleted with its contents and created again; downloading "5.1" twice
            // replaces the earlier files.
            if (dir.mkdirs()) {
                path = dir.absolutePath
            } else {
                dir.deleteRecursively()
                if (dir.mkdirs()) {
                    path = dir.absolutePath
                }
            }
        } catch (e: SecurityException) {
            val warning = e.cause.toString()
            LogHelper.warning(warning)
        }
        return path
    }

    /**
     * Retrofit's enqueue returns at once, so the coroutine stays suspended until one of the
     * callback methods resumes the continuation.
     */
    private suspend fun downloadFirmware(
        chargerId: Long,
        newFirmwareVersion: String,
        currentFirmwareVersion: String
    ): Result = suspendCancellableCoroutine { continuation ->
        val downloadFirmwareCall = AppServices.cloudApi.downloadFirmware(
            chargerId = chargerId,
            version = newFirmwareVersion
        )
        downloadFirmwareCall.enqueue(
            FirmwareDownloadCallback(
                continuation = continuation,
                newFirmwareVersion = newFirmwareVersion,
                worker = this,
                chargerId = chargerId,
                currentFirmwareVersion = currentFirmwareVersion
            )
        )
    }

    /**
     * Deletes only the files listed directly in the current version's directory; the directory
     * itself is kept.
     */
    private fun deleteFirmwareFiles(chargerId: Long, currentFirmwareVersion: String) {
        val dir = File(AppServices.privateDirectory, "$chargerId/firmware/$currentFirmwareVersion")
        if (dir.isDirectory) {
            dir.list().forEach { fileName ->
                File(dir, fileName).delete()
            }
        }
    }

    private fun writeFirmwareFiles(
        chargerId: Long,
        version: String,
        firmware: String,
        kernel: String
    ) {
        val dirPath = ensureFirmwareDirectory(chargerId, version)
        val firmwareFile = File(dirPath, "firmware.txt")
        val kernelFile = File(dirPath, "kernel.txt")
        // The File objects are built even for an empty path, but nothing is opened or written
        // unless the directory was created.
        if (dirPath.isNotEmpty()) {
            // Both streams are opened before the try, and each FileOutputStream creates or
            // truncates its file.
            val firmwareWriter = OutputStreamWriter(FileOutputStream(firmwareFile))
            val kernelWriter = OutputStreamWriter(FileOutputStream(kernelFile))

            try {
                writeAndFlush(firmwareWriter, firmware)
                writeAndFlush(kernelWriter, kernel)
                // The version is saved only after both writes succeed, so a stored version implies
                // that both files were written.
                versionStore.saveVersion(chargerId, version)
                filesWritten = true
            } catch (e: Exception) {
                val warning = e.cause.toString()
                LogHelper.warning(warning)
            } finally {
                firmwareWriter.close()
                kernelWriter.close()
            }
        }
    }

    private fun writeAndFlush(writer: OutputStreamWriter, text: String) {
        writer.write(text)
        // flush moves the characters buffered in the writer to the file stream.
        writer.flush()
    }

    companion object {
        private fun createVersionStore(): FirmwareUpdateVersionStore {
            return FirmwareUpdateVersionStore(sharedPrefsManager = AppServices.sharedPrefsManager)
        }

        /**
         * Connects the Retrofit callback to the suspended coroutine and turns each outcome into a
         * WorkManager Result.
         */
        private class FirmwareDownloadCallback(
            private val continuation: CancellableContinuation<Result>,
            private val newFirmwareVersion: String,
            private val worker: DownloadFirmwareUpdateWorker,
            private val chargerId: Long,
            private val currentFirmwareVersion: String
        ) : Callback<ChargerDownloadFirmwareResponse> {

            /**
             * This handler and RetryHandler are passed to resume as its cancellation handler.
             */
            private object FailureHandler : (Throwable) -> Unit {
                @Suppress("NOTHING_TO_INLINE")
                inline fun onFailure(it: Throwable) {
                    Result.failure()
                }

                override fun invoke(it: Throwable) {
                    onFailure(it)
                }
            }
            private object RetryHandler : (Throwable) -> Unit {
                @Suppress("NOTHING_TO_INLINE")
                inline fun onRetry(it: Throwable) {
                    Result.retry()
                }

                override fun invoke(it: Throwable) {
                    onRetry(it)
                }
            }


            override fun onResponse(
                call: Call<ChargerDownloadFirmwareResponse>,
                response: Response<ChargerDownloadFirmwareResponse>
            ) {
                val body = response.body()
                if (body != null) {
                    val firmwareVersion = body.firmware?.version
                    // Files are written only when the returned version equals the requested one;
                    // asking for "5.1" and receiving "5.0" writes nothing and ends in success.
                    if (firmwareVersion != null && firmwareVersion == newFirmwareVersion) {
                        worker.writeFirmwareFiles(
                            chargerId,
                            firmwareVersion,
                            body.firmware!!.content,
                            body.kernel!!.content
                        )
                        // The early return keeps the continuation from being resumed a second time
                        // with success below.
                        if (!worker.filesWritten) {
                            continuation.resume(Result.retry(), RetryHandler)
                            return
                        }
                        // Skipped when the versions are equal, because both then share one
                        // directory and deleting would remove the files just written; current
                        // "5.0" and new "5.1" clears the files in "42/firmware/5.0".
                        if (firmwareVersion != currentFirmwareVersion) {
                            worker.deleteFirmwareFiles(chargerId, currentFirmwareVersion)
                        }
                    }
                }
                // Success is reported when the response held no matching version, so such runs are not retried.
                continuation.resume(Result.success(), FailureHandler)
            }

            override fun onFailure(call: Call<ChargerDownloadFirmwareResponse>, t: Throwable) {
                // Any transport failure asks WorkManager to run the work again.
                continuation.resume(Result.retry(), RetryHandler)
            }
        }
    }
}

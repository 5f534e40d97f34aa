/*
 * Downloads a charger software package, stores it as software.tar under the private software
 * directory and records the new version. doWork reads five input keys, with empty strings and a
 * chargerId of 0 as defaults, then suspends in makeApiCall until the Retrofit callback resumes it.
 * On a response, a separate thread writes the package through writeSoftwareFile, clears the old
 * version's files when the versions differ and reports progress through apiService. Transport or
 * write errors report an error and resume with retry. Both createSoftwareDir and deleteFilesInDir
 * check their path with isInsideSoftwareDir first.
 */
package com.privorio.sdk.internal.common.worker

import app.firmware.analytics.FirmwareUpdateAnalytics
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.di2.AppServices
import app.error.ApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.LogHelper
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.util5.StreamHelper
import device.SoftwareVersionManager
import java.io.File
import java.io.IOException
import java.io.InputStream

class DownloadSoftwareUpdateWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    private val storage by lazy {
        SoftwareVersionManager(AppServices.instance.sharedPrefsManager)
    }

    private val apiService by lazy {
        FirmwareUpdateAnalytics(AppServices.instance.analytics)
    }

    companion object {}

    /**
     * Canonical paths resolve '..' segments before the comparison. The separator suffix lets only
     * paths strictly below software pass: the software directory itself, or a sibling such as
     * software2, returns false, as does an IOException.
     */
    private fun isInsideSoftwareDir(dir: File): Boolean {
        return try {
            val basePath = File(AppServices.instance.privateDirectory, "software").canonicalPath
            dir.canonicalPath.startsWith(basePath + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Returns the absolute path of software/<soldeLorName>/<version>, newly created and empty. It
     * returns an empty result when the path leaves the software directory, cannot be created, or
     * raises a SecurityException.
     */
    private fun createSoftwareDir(soldeLorName: String, version: String): String {
        var dirName = ""
        val softwareDir =
            File(AppServices.instance.privateDirectory, "software/$soldeLorName/$version")
        if (!isInsideSoftwareDir(softwareDir)) {
            return dirName
        }
        try {
            if (softwareDir.mkdirs()) {
                dirName = softwareDir.absolutePath
            } else {
                // mkdirs fails when the directory already exists, so clear it and create it again
                softwareDir.deleteRecursively()
                if (softwareDir.mkdirs()) {
                    dirName = softwareDir.absolutePath
                }
            }
        } catch (e: SecurityException) {
            LogHelper.warning(e.cause.toString())
        }
        return dirName
    }

    private suspend fun makeApiCall(
        chargerId: Long,
        soldeLorName: String,
        version: String,
        currentVersion: String,
        chargerVersionName: String
    ): Result = suspendCancellableCoroutine { continuation ->
        apiService.reportAutomaticDownloadStarted()
        AppServices.instance.cloudApi.downloadChargerSoftware(chargerId).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // The copy runs on its own thread, since this callback may arrive on the main thread.
                Thread {
                    // The write and the deletion of old files both sit inside this try. An
                    // exception from either reports an error and resumes with retry, so download
                    // finished is not reported.
                    try {
                        response.body()?.let { body ->
                            writeSoftwareFile(
                                soldeLorName,
                                version,
                                chargerVersionName,
                                body.byteStream()
                            )

                            // Skipped when the versions match. For example, current 1.2 and new
                            // 1.3 empties the files directly inside .../<chargerVersionName>/1.2.
                            if (version != currentVersion) {
                                deleteFilesInDir(
                                    soldeLorName,
                                    currentVersion,
                                    chargerVersionName
                                )
                            }
                            // Finished is reported only when writeSoftwareFile completed without
                            // throwing.
                            apiService.reportAutomaticDownloadFinished()
                        }

                        // Also reached when the body is null; then nothing is written or reported
                        // and the work still succeeds.
                        continuation.resume(
                            Result.success(),
                            DownloadFailureHandler(this@DownloadSoftwareUpdateWorker)::onFailure
                        )
                    } catch (e: Exception) {
                        apiService.reportAutomaticDownloadError(
                            ApiError(message = e.message ?: "")
                        )
                        continuation.resume(Result.retry(), DownloadRetryHandler::onRetry)
                    }
                }.start()
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                apiService.reportAutomaticDownloadError(
                    ApiError(message = t.message ?: "")
                )
                continuation.resume(Result.retry(), DownloadRetryHandler::onRetry)
            }
        })
    }

    // Invoked when the coroutine is cancelled before the resumed value is delivered
    private object DownloadRetryHandler {
        fun onRetry(throwable: Throwable) = Result.retry()
    }

    /**
     * Serves as the onCancellation handler of the success resume and reports the cancellation
     * cause to apiService as a download error.
     */
    private class DownloadFailureHandler(private val worker: DownloadSoftwareUpdateWorker) {
        fun onFailure(throwable: Throwable) {
            worker.apiService.reportAutomaticDownloadError(
                ApiError(message = throwable.message ?: "")
            )
            Result.failure()
        }
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
            val soldeLorName = inputData.getString("soldeLor") ?: ""
            val chargerId = inputData.getLong("chargerId", 0)
            val version = inputData.getString("newSoftwareVersion") ?: ""
            val currentVersion = inputData.getString("currentSoftwareVersion") ?: ""
            val chargerVersionName = inputData.getString("chargerVersionName") ?: ""
            makeApiCall(chargerId, soldeLorName, version, currentVersion, chargerVersionName)
    }

    private fun deleteFilesInDir(soldeLorName: String, currentVersion: String, chargerVersionName: String) {
        val dir =
            File(AppServices.instance.privateDirectory, "/software/$soldeLorName/$chargerVersionName/$currentVersion")
        if (isInsideSoftwareDir(dir) && dir.isDirectory) {
            // Deletes only the direct entries with File.delete, which leaves non-empty
            // subdirectories and the version directory itself in place.
            for (item in dir.list()) {
                File(dir, item).delete()
            }
        }
    }

    private fun writeSoftwareFile(
        soldeLorName: String,
        version: String,
        chargerVersionName: String,
        inputStream: InputStream
    ) {
        // Passing soldeLorName/chargerVersionName as one segment nests the package under
        // software/<soldeLorName>/<chargerVersionName>/<version>, the layout deleteFilesInDir
        // expects.
        val directory =
            createSoftwareDir("$soldeLorName/$chargerVersionName", version)
        val softwarePackage = File(directory, "software.tar")
        // When no directory path was returned, only the stream is closed and the method returns
        // without throwing.
        if (directory.isNotEmpty()) {
            try {
                StreamHelper.copyToFile(inputStream, softwarePackage)
                // The version is saved only after the copy completes; a failed copy is rethrown so
                // that the caller reports it and retries.
                storage.saveVersion(soldeLorName, version)
            } catch (e: Exception) {
                LogHelper.warning(e.cause.toString())
                throw e
            } finally {
                inputStream.close()
            }
        } else {
            inputStream.close()
        }
    }
}

/*
 * Locates and checks the downloaded software update artifact for a charger in local storage. The
 * path joins the requested version with the checksum saved in SoftwareUpdateDataStore for that
 * charger, through FilePathBuilder. Without a saved checksum, every lookup either fails or reports
 * the version as not downloaded. The public lookups differ only in how they return the outcome: a
 * File or a thrown error, a result carrying a general update error, or a boolean. readFileChecksum
 * separately builds package metadata from the MD5 of a file that already exists.
 */
package app.softwareupdate2

import app.result.mapSuccess
import app.result.mapFailure
import app.result.getOrElse
import app.error3.UpdateError.ChargerSoftwareUpdateFileNotFound as SoftwareUpdateFileNotFound
import app.error3.UpdateError.General as UpdateGeneralError
import app.metadata.PackageMetadata
import app.result.OperationResult as Outcome
import app.result.toFailure
import app.result.toSuccess
import app.util5.Md5Calculator
import java.io.File
import java.io.FileNotFoundException
import java.nio.file.Files
import java.nio.file.Paths
import logging.LogHelper

/**
 * Responsible for performing read operations
 * on the local file system,
 * associated to the software update artifact file
 *
 */
class SoftwareUpdateLocalFilesDataSource(
    private val pathResolver: FilePathBuilder,
    private val softwareUpdateDataStore: SoftwareUpdateDataStore
) {

    /**
     * Fails with a plain Exception when no checksum is stored for the charger, for example after
     * clearSoftwareUpdateFileChecksum. Otherwise it succeeds with a path such as
     * <dir>/software/1.2/abc.tar.
     */
    private suspend fun getSoftwareUpdateFilePathByChecksum(
        version: String,
        chargerId: Long
    ): Outcome<Exception, String> {

        return softwareUpdateDataStore
            .getSoftwareUpdateFileChecksum(chargerId)
            ?.let { checksum ->
                pathResolver.buildFilePath(
                    version = version,
                    checksum = checksum
                ).toSuccess()
            } ?: Exception(
            "Software update file path cannot be constructed due to missing checksum"
        ).toFailure()
    }

    @Throws(FileNotFoundException::class)
    fun readFileChecksum(file: File): PackageMetadata {
        try {
            // A null or empty MD5 and an IllegalStateException from the calculator all reach
            // callers as FileNotFoundException.
            val fileMd5: String = Md5Calculator.computeMd5(file)
                ?: throw FileNotFoundException()
            if (fileMd5.isEmpty()) {
                throw FileNotFoundException()
            }
            val filename = "$fileMd5.tar"
            val version = file.length().toString()
            return PackageMetadata(
                fileName = filename,
                fileChecksum = fileMd5,
                fileVersion = version
            )
        } catch (e: IllegalStateException) {
            LogHelper.errorWithCause(e, "Impossible to calculate file checksum")
            throw FileNotFoundException()
        }
    }

    @Throws(SoftwareUpdateFileNotFound::class)
    suspend fun getSoftwareUpdateFile(
        chargerId: Long,
        version: String
    ): File {
        val filePath = getSoftwareUpdateFilePathByChecksum(
            version, chargerId
        ).getOrThrow()
        val path = Paths.get(filePath)
        // Existence is checked on disk, so a saved checksum whose file has since been deleted
        // throws SoftwareUpdateFileNotFound.
        if (!Files.exists(path)) {
            throw SoftwareUpdateFileNotFound
        }
        return File(filePath)
    }

    suspend fun getSoftwareUpdateFilePath(
        chargerId: Long,
        version: String
    ) = getSoftwareUpdateFilePathByChecksum(
        version = version,
        chargerId = chargerId
    ).mapFailure {
        UpdateGeneralError(it.message)
    }

    suspend fun isSoftwareVersionDownloaded(
        chargerId: Long,
        version: String
    ) = getSoftwareUpdateFilePathByChecksum(
        version = version,
        chargerId = chargerId
    ).mapSuccess {
        val path = Paths.get(it)
        Files.exists(path)
    }.getOrElse {
        // A missing checksum counts as not downloaded, so this result never carries a failure.
        false
    }.toSuccess()
}

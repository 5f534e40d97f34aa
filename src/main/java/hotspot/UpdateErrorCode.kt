/*
 * Lists the reasons an update can fail, each pairing a numeric code with a readable description.
 * The entries use codes 1 through 32 with no gaps or repeats, and no entry uses 0. The fromCode
 * extension in this package turns 0 into null and looks every other value up by matching code
 * against the entries. Any code that matches no entry becomes Unknown.
 */
package hotspot

/**
 * code is the value matched on lookup. Keep it unique, because firstOrNull returns only the first
 * entry with a given code.
 */
enum class UpdateErrorCode(
    val code: Int,
    val description: String
) {
    /**
     * Code 1 is also what fromCode returns for any nonzero code outside 1..32, for example 99 or
     * -5.
     */
    Unknown(1, "The update failed due to an unknown/unexpected error"),
    HotspotCouldNotBeCreated(2, "The hotspot could not be created"),
    FileTransferServerCouldNotBeCreated(3, "The file transfer server to receive the file could not be created"),
    UnexpectedDebStatus(4, "The update is already in a status different of the expected (“deb“)"),
    UnableToReserveMemory(5, "Error while reserving memory to store the file that shall be transferred"),
    CommunicationFailed(6, "Communication error while transferring the update package"),
    DownloadedPackageIncomplete(7, "The downloaded update package was incomplete"),
    ChecksumVerificationFailed(8, "The checksum verification of the downloaded package/file failed (corruption occurred during transfer)"),
    DecompressingPackageFailed(9, "Error while decompressing the package"),
    CorruptedPackageContent(10, "The content of the package is corrupted (corruption occurred in pipeline)"),
    UnmetPackageDependencies(11, "The installation failed due to unmet package dependencies"),
    UnsignedRepository(12, "The installation failed due to unsigned repository (unauthorized install)"),
    InvalidWorkingDirectory(13, "The installation failed due to an invalid working directory"),
    AlreadyUpdatedError(14, "The installation failed due to the system being at the newest version"),
    /**
     * The description is built from two concatenated literals, so it is one sentence at runtime.
     */
    InvalidFileContentError(
        15,
        "The package does not exist, the name of the package is wrong, the repo doesn't have it " +
                "or needs its cache updated"
    ),
    InternalCommunicationError(16, "Failed to communicate with other internal service"),
    UpdateInProgressError(17, "The update is already in progress"),
    MissingUpdateInRepository(18, "Missing update in the repository"),
    TimeoutWaitingPackageMetadata(19, "Timeout error waiting for package metadata"),
    ErrorDownloadingUpdate(20, "Error while downloading the update"),
    ControlFileMismatchError(21, "Control file mismatch error"),
    ControlError(22, "Connection error"),
    HotspotCreationSoftwareError(23, "Hotspot Creation Software Error"),
    /**
     * Codes 24 through 31 are stage timeouts, and the description names the stage each one covers.
     */
    ProcessingStageTimeout(24, "Timeout error during proc stage (if the whole installation process takes more time than expected)"),
    IdleStateTimeout(25, "Timeout error during idle state"),
    PreparationStageTimeout(26, "Timeout error during preparation stage"),
    DownloadStageTimeout(27, "Timeout error during download stage"),
    ExtractionStageTimeout(28, "Timeout error during extraction stage"),
    InstallationStageTimeout(29, "Timeout error during installation stage"),
    CleanUpStageTimeout(30, "Timeout error during clean-up stage"),
    RollbackStageTimeout(31, "Timeout error during rollback stage"),
    OpenTcpPortError(32, "Unable to open TCP port")
}

package app.softwareupdate2

/**
 * Responsible for build paths where the software
 * update artifact associated to a version and
 * checksum must be located inside the private
 * files directory
 *
 */
class FilePathBuilder constructor(
    private val privateFilesDirectory: String
) {

    /**
     * For version "1.2" and checksum "abc" this gives
     * "<privateFilesDirectory>/software/1.2/abc.tar".
     */
    fun buildFilePath(
        version: String,
        checksum: String
    ) = "$privateFilesDirectory/software/$version/$checksum.tar"
}

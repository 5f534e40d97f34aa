package softwareupdate.data

import app.di2.AppServices
import app.metadata.PackageMetadata
import app.softwareupdate2.FilePathBuilder
import app.softwareupdate2.SoftwareUpdateDataStore
import app.softwareupdate2.SoftwareUpdateLocalFilesDataSource
import java.io.File

/** The update package (.deb) kept on the phone, where the software update's download put it, as SoftwareUpdateViewModel takes it. */
class UpdateDebFileLocalDataSource(
    private val files: SoftwareUpdateLocalFilesDataSource = SoftwareUpdateLocalFilesDataSource(
        FilePathBuilder(AppServices.instance.privateDirectory),
        SoftwareUpdateDataStore(AppServices.instance.dataStore),
    ),
) : UpdateDebFileSource {
    override suspend fun getUpdateFile(chargerId: Long, version: String): File = files.getSoftwareUpdateFile(chargerId, version)

    override fun getPackageMetadata(file: File): PackageMetadata = files.readFileChecksum(file)
}

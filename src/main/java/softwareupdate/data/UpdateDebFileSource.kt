package softwareupdate.data

import app.metadata.PackageMetadata
import java.io.File

/** The update package (.deb) the phone downloaded for a charger, and its metadata as the charger is told of it. */
interface UpdateDebFileSource {
    suspend fun getUpdateFile(chargerId: Long, version: String): File

    fun getPackageMetadata(file: File): PackageMetadata
}

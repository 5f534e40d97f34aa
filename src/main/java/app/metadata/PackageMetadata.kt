/*
 * Name, checksum and version of one file, each as a string.
 */
package app.metadata

data class PackageMetadata(
    val fileName: String,
    val fileChecksum: String,
    val fileVersion: String,
)

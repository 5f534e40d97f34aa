/*
 * Holds a version string and whether that version is already downloaded.
 */
package com.privorio.sdk.model.software_solvefen

data class PrivorioSymeToVersion(
    val version: String,
    val isDownloaded: Boolean,
)

/*
 * Holds the current version string together with a nullable update version.
 */
package com.privorio.sdk.model.software_solvefen

data class PrivorioSymeToInfo(
    val currentVersion: String,
    val updateVersion: PrivorioSymeToVersion?,
)

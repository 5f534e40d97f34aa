/*
 * Describes a download as one of three states: in progress with an integer progress value,
 * finished, or failed with a service error.
 */
package com.privorio.sdk.model.software_solvefen

import com.privorio.sdk.model.errors.PrivorioSymeToServiceError

sealed class PrivorioDownloadState {
    data class Downloading(val progress: Int) : PrivorioDownloadState()

    data object Downloaded : PrivorioDownloadState()

    data class Error(val error: PrivorioSymeToServiceError) : PrivorioDownloadState()
}

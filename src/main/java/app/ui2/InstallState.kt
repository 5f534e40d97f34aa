/*
 * Models an install flow as a closed set of states, so a when over them can be exhaustive. Every
 * state carries a test tag; most add a description number, and SendingFile and Installing also add
 * a progress number.
 */
package app.ui2

import app.uikit.compose.TestTag

/**
 * The base keeps the tag private, so callers read it through each subclass's own public testTag
 * property.
 */
sealed class InstallState(private val testTag: TestTag) {

    data class Downloading(val testTag: TestTag) : InstallState(testTag)

    data class SendingFile(
        val description: Int,
        val progress: Int,
        val testTag: TestTag
    ) : InstallState(testTag)

    data class Connecting(
        val description: Int,
        val testTag: TestTag
    ) : InstallState(testTag)

    data class Installing(
        val description: Int,
        val progress: Int,
        val testTag: TestTag
    ) : InstallState(testTag)

    data class InstallationFinishing(
        val description: Int,
        val testTag: TestTag
    ) : InstallState(testTag)

    data class InstallationCompleted(
        val description: Int,
        val testTag: TestTag
    ) : InstallState(testTag)

    data class Success(val testTag: TestTag) : InstallState(testTag)

    data class Error(val testTag: TestTag) : InstallState(testTag)

    data class Initial(val testTag: TestTag) : InstallState(testTag)
}

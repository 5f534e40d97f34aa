/*
 * Holds fixed TestTag values for the install and retry buttons, the success and progress icons,
 * and the install context.
 */
package app.ui.tags

import app.uikit.compose.TestTag

object InstallUpdateTags {

    val installButton = TestTag("btnInstallUpdate")
    val retryInstallButton = TestTag("btnRetryInstallUpdate")
    val installSuccessIcon = TestTag("icnInstallUpdateSuccess")
    val installProgressIcon = TestTag("icnInstallProgress")
    val installContext = TestTag("ctxInstallUpdate")
}

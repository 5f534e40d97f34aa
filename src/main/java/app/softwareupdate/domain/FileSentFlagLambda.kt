/*
 * Returns the given sent flag unchanged, as a suspending callable.
 */
package app.softwareupdate.domain

private class FileSentFlagLambda {
    suspend operator fun invoke(
        sent: Boolean
    ) = sent
}

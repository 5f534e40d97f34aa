package app.account3

import app.data.AlsaRiaApi
import app.error4.PrivorioException
import app.result.PrivorioResult

class SessionFetcher(
    private val repository: AlsaRiaApi,
) {
    /**
     * Dismisses the flex program banner; repository errors are returned as is.
     */
    suspend operator fun invoke(): PrivorioResult<PrivorioException, Unit> {
        return repository.dismissBanner()
    }
}

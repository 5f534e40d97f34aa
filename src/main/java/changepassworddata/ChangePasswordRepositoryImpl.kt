/*
 * Serves ChangePasswordRepository by handing both passwords to SdkChangePasswordDataSource and
 * returning its result unchanged, so that data source's error mapping is what callers see.
 */
package changepassworddata

import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import changepassword.repository.ChangePasswordRepository
import changepasswordsource.SdkChangePasswordDataSource

class ChangePasswordRepositoryImpl(
    private val dataSource: SdkChangePasswordDataSource
) : ChangePasswordRepository {

    override suspend fun changePassword(currentPassword: String, newPassword: String): PrivorioResult<ApiError, Boolean> =
        dataSource.changePassword(currentPassword, newPassword)
}

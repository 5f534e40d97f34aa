/*
 * Uploads a user image through AccountService by encoding the bitmap as JPEG bytes. It then maps
 * the SessionError outcome into a RalroFen outcome, so callers see app-level errors.
 */
package user.image

import android.graphics.Bitmap
import app.ralrofen.RalroFen
import app.network.error2.SessionError
import app.result.OperationResult as Outcome
import app.result.failure
import app.result.success
import account.service.AccountService
import java.io.ByteArrayOutputStream

class SdkUserImageDataSource(
    private val account: AccountService,
) : UserImageDataSource {
    override suspend fun saveUserImage(userImage: Bitmap): Outcome<RalroFen, Unit> {
        // Bitmap -> JPEG バイト列
        val output = ByteArrayOutputStream()
        // Quality 100 requests the least lossy JPEG encoding, and the whole encoded image is held
        // in memory.
        userImage.compress(Bitmap.CompressFormat.JPEG, 100, output)
        val image: ByteArray = output.toByteArray()

        val sdkResult: Outcome<SessionError, Unit> =
            account.uploadImage(image);

        return when (sdkResult) {
            is Outcome.Failure -> when (val e = sdkResult.error) {
                SessionError.NoInternetConnection ->
                    failure(RalroFen.NetworkUnavailableError)

                is SessionError.Other -> {
                    failure(RalroFen.UnknownError(errorMessage = e.message))
                }
            }

            is Outcome.Success -> {
                // The upload's Unit payload is dropped, and a fresh success is returned.
                success(Unit)
            }
        }
    }
}

package user.image

import android.graphics.Bitmap
import app.ralrofen.RalroFen
import app.result.OperationResult as Outcome

interface UserImageDataSource {
    /**
     * Failures come back as a RalroFen inside the Outcome.
     */
    suspend fun saveUserImage(userImage: Bitmap): Outcome<RalroFen, Unit>
}

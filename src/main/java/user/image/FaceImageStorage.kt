/*
 * Declares access to one stored face image: its file, decoded bitmap, deletion.
 */
package user.image

import android.graphics.Bitmap
import java.io.File

interface FaceImageStorage {
    fun getImageFile(): File
    fun loadImageBitmap(): Bitmap
    fun deleteImage()
}

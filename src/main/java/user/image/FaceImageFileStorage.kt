/*
 * Stores a single face image as a fixed file named face.jpg in the app's internal files directory,
 * rebuilding the path from the context on every call. Callers can take the file itself, decode it
 * into a Bitmap, or delete it.
 */
package user.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

class FaceImageFileStorage(
    private val context: Context,
) : FaceImageStorage {

    /**
     * 顔画像ファイルの絶対パスを構築する。
     *
     * @param context コンテキスト
     * @return 顔画像ファイルの絶対パス
     */
    private fun buildFacePath(context: Context): String {
        // filesDir is app-private internal storage, so the file is not visible to other apps.
        return File(
            context.filesDir,
            FACE_FILE_NAME
        ).absolutePath
    }

    /**
     * 顔画像ファイルを構築する。
     *
     * @return 顔画像ファイル
     */
    private fun resolveFaceFile(): File {
        return File(buildFacePath(context))
    }

    /**
     * 顔画像ファイルを取得する。
     *
     * @return 顔画像ファイル
     */
    override fun getImageFile(): File = resolveFaceFile()

    /**
     * 顔画像ファイルを読み込む。
     *
     * @return 顔画像の Bitmap
     */
    override fun loadImageBitmap(): Bitmap {
        return BitmapFactory.decodeFile(resolveFaceFile().absolutePath)
    }

    /**
     * 顔画像ファイルが存在すれば削除する。
     */
    override fun deleteImage() {
        val file = resolveFaceFile()
        // The existence check makes deleteImage do nothing when no image was saved.
        if (file.exists())
            file.delete()
    }

    companion object {
        private const val FACE_FILE_NAME = "face.jpg"
    }
}

/*
 * Creates a media picker bound to a fragment and passes the picked URIs on only after taking
 * persistable read permission for each one, so they stay readable later.
 */
package Ti

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.privorio.common.utils.mediaPicker.PickDynamicVisualMedia

/**
 * Takes a persistable read permission for every URI and returns the same list.
 */
fun List<Uri>.takePersistableUris(context: Context): List<Uri> {
    forEach { uri ->
        context.contentResolver.takePersistableUriPermission(
            uri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
    }
    return this
}

fun Fragment.createMediaPicker(
    maxItems: Int,
    callback: (List<Uri>) -> Unit
): PickDynamicVisualMedia {
    val picker = PickDynamicVisualMedia(maxItems)
    // Registration happens here, so AndroidX requires this call before the fragment is started.
    picker.setCallback(
        this.registerForActivityResult(picker) { uris ->
            callback(uris.takePersistableUris(this.requireContext()))
        }
    )
    return picker
}

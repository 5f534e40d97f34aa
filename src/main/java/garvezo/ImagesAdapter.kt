/*
 * Shows each attached image as a 72 dp square cell, followed by an add cell. The caller builds the
 * list with ImageItem.empty or fromUris and passes it to submit, and DiffUtil works out the
 * changes. Taps are reported to the owner as a request for more images or the uri to remove, and
 * the owner then submits a new list.
 */
package garvezo

import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * The images attached to a report, then an add cell while fewer than MAX_IMAGES are attached.
 * Tapping an image removes it; tapping the add cell asks for more.
 */
class ImagesAdapter(
    private val onUpdateImages: () -> Unit,
    private val onRemoveImage: (Uri) -> Unit,
) : ListAdapter<ImagesAdapter.ImageItem, ImagesAdapter.ImageViewHolder>(ImageItemDiff) {

    sealed class ImageItem {
        object Add : ImageItem()
        data class Image(val uri: Uri) : ImageItem()

        companion object {
            fun empty(): List<ImageItem> = listOf(Add)

            /**
             * The add cell is appended only below the cap. With 5 uris the list is 5 images plus
             * Add. With 6 or more, every image is shown and there is no Add.
             */
            fun fromUris(uris: List<Uri>): List<ImageItem> =
                uris.map { Image(it) } + if (uris.size < MAX_IMAGES) listOf(Add) else emptyList()
        }
    }

    class ImageViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    fun submit(items: List<ImageItem>) = submitList(items)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        /**
         * Converts 72 dp to pixels. On a density of 2.0 the cell is 144 px square.
         */
        val size = (72 * parent.resources.displayMetrics.density).toInt()
        val imageView = ImageView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(size, size)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return ImageViewHolder(imageView)
    }

    /**
     * Views are recycled, so each bind sets both the picture and the click listener, replacing
     * whatever the previous item left behind.
     */
    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        when (val item = getItem(position)) {
            ImageItem.Add -> {
                holder.imageView.setImageResource(android.R.drawable.ic_input_add)
                holder.imageView.setOnClickListener { onUpdateImages() }
            }
            is ImageItem.Image -> {
                holder.imageView.setImageURI(item.uri)
                holder.imageView.setOnClickListener { onRemoveImage(item.uri) }
            }
        }
    }

    /**
     * Items match by plain equality. Add is a single object, and two Image items are the same when
     * their uris are equal.
     */
    private object ImageItemDiff : DiffUtil.ItemCallback<ImageItem>() {
        override fun areItemsTheSame(oldItem: ImageItem, newItem: ImageItem) = oldItem == newItem
        override fun areContentsTheSame(oldItem: ImageItem, newItem: ImageItem) = oldItem == newItem
    }

    companion object {
        private const val MAX_IMAGES = 6
    }
}

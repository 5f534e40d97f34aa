/*
 * Loads remote images into an ImageView with Glide. A request is only started while the view's
 * context is alive.
 */
package app.extensions

import android.widget.ImageView
import app.di5.Drawables
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop

fun ImageView.loadImage(imageUrl: String?) {
    // A null URL starts no request, so the view keeps its current image.
    if (imageUrl != null && context.isContextAlive()) {
        Glide.with(context)
            .load(imageUrl)
            .into(this)
    }
}

fun ImageView.loadImageWithCache(imageUrl: String, skipCache: Boolean) {
    if (context.isContextAlive()) {
        Glide.with(context)
            .load(imageUrl)
            .skipMemoryCache(skipCache)
            .transform(CircleCrop())
            .diskCacheStrategy(if (skipCache) DiskCacheStrategy.NONE else DiskCacheStrategy.AUTOMATIC)
            .placeholder(Drawables.defaultImage)
            .into(this)
    }
}

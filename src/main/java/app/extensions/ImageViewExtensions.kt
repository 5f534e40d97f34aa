package app.extensions

import android.widget.ImageView
import app.di5.Drawables
import com.bumptech.glide.Glide
import imaging.cache.CacheStrategy
import imaging.transform.ImageTransform

fun ImageView.loadImage(imageUrl: String?) {
    // Skips a null URL and an Activity that is finishing or destroyed, where Glide.with would
    // fail.
    if (imageUrl != null && context.isContextAlive()) {
        Glide.with(context)
            .load(imageUrl)
            .into(this)
    }
}

fun ImageView.loadImageWithCache(imageUrl: String, skipCache: Boolean) {
    if (context.isContextAlive()) {
        // With skipCache set, caching is turned off for this request; otherwise the default
        // strategy applies.
        Glide.with(context)
            .load(imageUrl)
            .skipMemoryCache(skipCache)
            .transform(ImageTransform())
            .diskCacheStrategy(if (skipCache) CacheStrategy.NONE else CacheStrategy.DEFAULT)
            .placeholder(Drawables.defaultImage)
            .into(this)
    }
}

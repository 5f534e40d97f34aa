package app.image.size

/** Create a [SizeResolver] for this [Size]. */
@JvmName("create")
fun SizeResolver(size: Size): SizeResolver = OriginalSizeResolver(size)

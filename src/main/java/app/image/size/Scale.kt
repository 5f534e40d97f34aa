package app.image.size

/** Determines how an output image should be scaled to the target size. */
enum class Scale {

	FILL,

	FIT,
}

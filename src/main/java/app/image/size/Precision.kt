package app.image.size

/** Determines whether the requested outputs must be exactly the size of the request. */
enum class Precision {

	/** The output will match the requested size exactly. */
	EXACT,

	/**
	 * Not bound to match the requested size exactly, unlike EXACT.
	 */
	INEXACT,

	AUTOMATIC,
}

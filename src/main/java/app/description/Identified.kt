package app.description

/**
 * Contract pairing an optional Int identifier with a required Int description.
 */
interface Identified {
    val identifier: Int?

    val description: Int
}

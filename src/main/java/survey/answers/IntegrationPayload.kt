/*
 * Wraps a string, boolean or number for integration payloads, compared and hashed by the wrapped
 * value.
 */
package survey.answers

/**
 * The private constructor limits values to the three public types.
 */
class IntegrationPayload private constructor(val value: Any) {

    constructor(value: String) : this(value as Any)
    constructor(value: Boolean) : this(value as Any)
    constructor(value: Number) : this(value as Any)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntegrationPayload) return false
        return value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }
}

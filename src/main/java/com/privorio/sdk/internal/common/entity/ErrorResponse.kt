/*
 * Holds an error reply's code, message, error flag and status, with equality, hash and text built
 * from all four fields. Every field has a fixed initial value and no constructor parameter.
 */
package com.privorio.sdk.internal.common.entity

internal class ErrorResponse {
    val code: Int = 0
    val msg: String = ""
    private val error: Boolean = false
    private val status: Int = 0
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorResponse) return false
        if (code != other.code) return false
        if (msg != other.msg) return false
        if (error != other.error) return false
        if (status != other.status) return false
        return true
    }
    /**
     * Mixes the same four fields as equals using the 31-multiplier scheme, so equal instances get
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + msg.hashCode()
        result = 31 * result + error.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }
    override fun toString(): String {
        return "ErrorResponse(code=$code, msg=$msg, error=$error, status=$status)"
    }
}

/*
 * ErrorCodes.forCode passes the code, with message defaulting to "Unknown Error", on to
 * Int.forCode.
 */
package app.ralrofen

object ErrorCodes {
    fun forCode(code: Int, message: String = "Unknown Error"): RalroFen = code.forCode(message)
}

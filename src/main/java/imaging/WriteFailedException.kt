/*
 * An unchecked exception that wraps the IOException behind a failed write.
 */
package imaging

import java.io.IOException

class WriteFailedException(cause: IOException) : RuntimeException(cause)

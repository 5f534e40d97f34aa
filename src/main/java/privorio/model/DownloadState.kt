/*
 * Models the stages of a download as a closed set: progress while running, a single finished
 * object, and a failure that carries an UpdateError. Because the class is sealed, a when over it
 * is exhaustive without an else branch.
 */
package privorio.model

import app.error3.UpdateError

sealed class DownloadState {
    /**
     * progress is stored as given, and nothing here limits its range.
     */
    class Downloading constructor(
        val progress: Int,
    ) : DownloadState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Downloading) return false
            if (progress != other.progress) return false
            return true
        }

        override fun hashCode(): Int {
            return progress.hashCode()
        }

        override fun toString(): String {
            return "Downloading(progress=$progress)"
        }
    }

    /**
     * As a data object, Downloaded is a single instance whose generated toString is "Downloaded".
     */
    data object Downloaded : DownloadState()

    class Error constructor(
        val error: UpdateError,
    ) : DownloadState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Error) return false
            if (error != other.error) return false
            return true
        }

        override fun hashCode(): Int {
            return error.hashCode()
        }

        override fun toString(): String {
            return "Error(error=$error)"
        }
    }
}

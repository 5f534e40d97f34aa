/*
 * Receives a finished result, which is null when the operation failed.
 */
package app.camera

interface ResultCallback<T> {
    fun whenDone(result: T?)
}

/*
 * Wraps one JobState in a field that Java reads directly.
 */
package coroutines2

internal class StateHolder(@JvmField val state: JobState)

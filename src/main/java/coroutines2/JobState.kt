/*
 * Declares a job state that exposes a NodeList and an active flag.
 */
package coroutines2

import kotlinx.coroutines.NodeList

interface JobState {
    val list: NodeList
    val isActive: Boolean
}

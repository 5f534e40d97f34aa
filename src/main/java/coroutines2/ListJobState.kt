package coroutines2

import kotlinx.coroutines.NodeList

/**
 * Holds a NodeList as a JobState that always reports itself inactive.
 */
internal class ListJobState(override val list: NodeList) : JobState {
    override val isActive: Boolean get() = false
    override fun toString(): String = super.toString()
}

/*
 * A Logger that can also install its backing log tree through plantTree.
 */
package logging

interface PlantableLogger : Logger {

    fun plantTree()
}

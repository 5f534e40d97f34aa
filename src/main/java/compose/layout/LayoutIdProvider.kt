/*
 * Contract for anything that carries a layout id, which may be null.
 */
package compose.layout

interface LayoutIdProvider {
  val layoutId: Any?
}

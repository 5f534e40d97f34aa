/*
 * Gap widths before a single caption's label, mapped in CaptionIconMolecule.
 */
package caption.icon

enum class IconSize {
  SMALL,
  MEDIUM,
}

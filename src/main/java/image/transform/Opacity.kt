/*
 * The possible opacity outcomes: unchanged, translucent or opaque.
 */
package image.transform

enum class Opacity {
  UNCHANGED, TRANSLUCENT, OPAQUE
}

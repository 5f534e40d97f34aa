/*
 * Names the two positions, start and end, of a button pair.
 */
package jalrovia

enum class IconButtonAlignment { START, END; }

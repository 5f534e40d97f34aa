/*
 * Two actions, CONFIG and CLEAR, with no further data or behavior.
 */
package privorio

enum class ConfigAction { CONFIG, CLEAR }

/*
 * Makes ButtonModel another name for ButtonShortModel; values pass freely between both names.
 */
package ui.button.model

typealias ButtonModel = ButtonShortModel

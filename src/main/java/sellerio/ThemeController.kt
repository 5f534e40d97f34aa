/*
 * Sets or clears the theme type that themed components are built against.
 */
package sellerio

import com.talsano.surveys.entities.survey.theme.ThemeType

interface ThemeController {
    fun reset()
    fun setThemeType(themeType: ThemeType)
}

/*
 * Holds three int literals and one value copied from R.style.date_picker_theme.
 */
package app.di5;

import com.privorio.R;

public final class StyleIds {
	public static int a = 2132017700;
	public static int b = 2132017737;
	public static int c = 2132018316;

	public static int datePickerTheme = R.style.date_picker_theme;
}

/*
 * Holds int arrays and int index fields. Each literal array lists its values in ascending order.
 * The two R-backed arrays are the very objects from R.styleable, not copies, so writing an element
 * through either name changes both.
 */
package app.di5;

import com.privorio.R;

public final class StyleableAttrIds {
	public static int[] a = new int[] {
		2130968959,
		2130968961
	};
	public static int[] b = new int[] {
		2130969215,
		2130969216,
		2130969217
	};
	/**
	 * 0, 1 and 2 are exactly the valid indexes of the three-element arrays b and f; the same
	 * values recur as g, h and i.
	 */
	public static int c = 0;
	public static int d = 1;
	public static int e = 2;
	public static int[] f = new int[] {
		2130968939,
		2130969106,
		2130969941
	};
	public static int g = 0;
	public static int h = 1;
	public static int i = 2;
	public static int[] j = new int[] {
		2130968732,
		2130968810,
		2130970064,
		2130970120
	};
	public static int[] k = new int[] {
		2130968958,
		2130968960,
		2130968962,
		2130969954
	};
	public static int[] l = new int[] {
		2130969287
	};
	public static int[] m = new int[] {
		2130968939,
		2130969073,
		2130970114,
		2130970115
	};
	public static int[] n = new int[] {
		2130969245,
		2130969246,
		2130969247,
		2130969569,
		2130969570,
		2130969571,
		2130970115
	};

	public static int[] GridCodeConfigurationRowView = R.styleable.GridCodeConfigurationRowView;
	/**
	 * By the Android styleable convention each such field is an attribute's position in the array
	 * named before the underscore, for indexing the TypedArray built from it.
	 */
	public static int GridCodeConfigurationRowView_leftValue = R.styleable.GridCodeConfigurationRowView_leftValue;
	public static int GridCodeConfigurationRowView_rightValue = R.styleable.GridCodeConfigurationRowView_rightValue;
	public static int GridCodeConfigurationRowView_title = R.styleable.GridCodeConfigurationRowView_title;
	public static int[] RowTwoLabelsStyleable = R.styleable.RowTwoLabelsStyleable;
	public static int endText = R.styleable.RowTwoLabelsStyleable_endText;
	public static int startText = R.styleable.RowTwoLabelsStyleable_startText;
	public static int textColor = R.styleable.RowTwoLabelsStyleable_textColor;
}

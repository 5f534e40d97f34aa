/*
 * Holds two public mutable int literals whose values differ by one.
 */
package app.di5;

public final class StringIds {
	public static int a = 2131886584;
	public static int b = 2131886585;
}

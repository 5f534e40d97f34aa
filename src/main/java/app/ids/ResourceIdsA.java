/*
 * Copies four view ids from R.id into reassignable static int fields.
 */
package app.ids;

public final class ResourceIdsA {
    public static int firstId = R.id.first_id;
    public static int secondId = R.id.second_id;
    public static int thirdId = R.id.third_id;
    public static int fourthId = R.id.fourth_id;
}

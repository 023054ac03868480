/*
 * Holds three fixed view resource ids as compile-time constants.
 */
package resids;

public abstract class ViewIds {

    public static final int idFirst = 2131297408;

    public static final int idSecond = 2131297410;

    public static final int idThird = 2131297411;

}

/*
 * Holds fixed integer resource IDs as named constants.
 */
package ids;

/**
 * 资源id
 */
public abstract class ResourceIds {
    public static final int launcherIcon = 2131230846;
    public static final int button = 2131230850;
    public static final int loading = 2131230883;
    public static final int tips = 2131230999;
}

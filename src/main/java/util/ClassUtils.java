package util;

/**
 * Generic-class lookup for the device screens; see TypeUtils.getViewModelClass.
 */
public final class ClassUtils {

    private ClassUtils() {
    }

    /**
     * Returns the ViewModel type argument of clazz's generic superclass.
     */
    public static <T> Class<T> getGenericClass(Class<?> clazz) {
        return TypeUtils.getViewModelClass(clazz);
    }
}

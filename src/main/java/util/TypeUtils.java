package util;

import androidx.lifecycle.ViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Finds the ViewModel class named as a type argument of a generic superclass.
 */
public final class TypeUtils {

    private TypeUtils() {
    }

    /**
     * Walks up from clazz to the first generic superclass whose type arguments include a
     * ViewModel subclass and returns that argument (argument 0 for the device activities,
     * argument 1 for the fragments &lt;VB, T&gt;).
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> getViewModelClass(Class<?> clazz) {
        Class<?> current = clazz;
        while (current != null && current != Object.class) {
            Type type = current.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    Class<?> raw = rawClass(arg);
                    if (raw != null && ViewModel.class.isAssignableFrom(raw)) {
                        return (Class<T>) raw;
                    }
                }
            }
            current = current.getSuperclass();
        }
        return null;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            Type raw = ((ParameterizedType) type).getRawType();
            return raw instanceof Class ? (Class<?>) raw : null;
        }
        return null;
    }
}

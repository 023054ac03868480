/*
 * Returns a new DefaultBaseConfig typed for the requested T.
 */
package app.util;

public abstract class ObjectFactory {

    public static <T> DefaultBaseConfig<T> createStore() {
        return new DefaultBaseConfig<>();
    }

}

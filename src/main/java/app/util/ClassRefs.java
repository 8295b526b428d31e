package app.util;

import com.google.gson.internal.Primitives;

public class ClassRefs {

    /**
     * The class to cast a parsed value with: the wrapper class for a primitive type, the type
     * itself otherwise.
     */
    public static <T> Class<T> resolveClass(Class<T> type) {
        return Primitives.wrap(type);
    }
}

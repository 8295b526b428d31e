/*
 * Carries either a value or a message together with an integer code and a flag; each constructor
 * fills one of value and message and leaves the other null.
 */
package app.holder;

import org.jetbrains.annotations.Nullable;

public final class ValueHolder<T> {

    @Nullable
    public final T value;


    public final int code;


    public final boolean flag;

    /**
     * This is the only non-final field, so the message can still be set after construction.
     */
    @Nullable
    public String message;

    public ValueHolder(@Nullable T value, int code, boolean flag) {
        this.value = value;
        this.code = code;
        this.flag = flag;
        this.message = null;
    }

    public ValueHolder(@Nullable String message, int code, boolean flag) {
        this.value = null;
        this.code = code;
        this.flag = flag;
        this.message = message;
    }
}

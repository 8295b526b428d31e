package app.holder;

import org.jetbrains.annotations.Nullable;

public final class ValueHolder<T> {

    @Nullable
    public final T value;


    public final int code;


    public final boolean flag;

    @Nullable
    public String message;

    /**
     * Only one of value and message is set at construction; message alone can change afterwards.
     */
    public ValueHolder(@Nullable T t, int i2, boolean flag) {
        this.value = t;
        this.code = i2;
        this.flag = flag;
        this.message = null;
    }

    public ValueHolder(@Nullable String str, int i2, boolean flag) {
        this.value = null;
        this.code = i2;
        this.flag = flag;
        this.message = str;
    }
}

/*
 * Serializes an object to a JSON string once, at construction, with the Moshi adapter for the
 * given type.
 */
package ads;

import com.squareup.moshi.Moshi;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class JsonWrapper<T> {

    @NotNull
    public final Moshi mMoshi;
    @NotNull
    public final String mRawString;

    public JsonWrapper(T obj, @NotNull Type type) {
        Intrinsics.checkParameterIsNotNull(type, "type");

        mMoshi = new Moshi.Builder().build();
        Intrinsics.checkExpressionValueIsNotNull(this.mMoshi, "moshiBuilder.build()");
        // A fresh Moshi is built for every wrapper, and the resulting JSON is kept in mRawString;
        // nothing is serialized after construction.
        String json = this.mMoshi.adapter(type).toJson(obj);
        Intrinsics.checkExpressionValueIsNotNull(json, "mMoshi.adapter<T>(type).toJson(obj)");
        this.mRawString = json;
    }
}

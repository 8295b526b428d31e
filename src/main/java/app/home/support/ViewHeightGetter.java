/*
 * Kotlin lambda that maps a View to its current height in pixels as a Float; a view that has not
 * been laid out yet gives 0.
 */
package app.home.support;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ViewHeightGetter extends Lambda implements Function1 {
    public static final ViewHeightGetter INSTANCE = new ViewHeightGetter();

    public ViewHeightGetter() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        View it = (View) o;
        return (float) it.getHeight();
    }
}

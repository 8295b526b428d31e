/*
 * Abstract builder base that adds nothing beyond passing the builder options up to AdBuilderCore.
 */
package ads;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class BaseAdBuilder extends AdBuilderCore {

    public BaseAdBuilder(@NotNull AdConfig.AdBuilderOptions builder) {
        super(builder);
        Intrinsics.checkParameterIsNotNull(builder, "builder");
    }
}

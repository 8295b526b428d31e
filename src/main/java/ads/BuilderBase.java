/*
 * Abstract AdBase subclass whose constructor only passes the builder up to AdBase.
 */
package ads;

import org.jetbrains.annotations.NotNull;

public abstract class BuilderBase extends AdBase {
   public BuilderBase(@NotNull AdBase.Builder builder) {
      super(builder);
   }
}

/*
 * Single-method event callback interface whose static defaults field exposes a shared Holder
 * instance.
 */
package ads;

import org.jetbrains.annotations.NotNull;

public interface Callback {
   @NotNull
   public static final Callback.Holder defaults = Callback.Holder.INSTANCE;

   void notifyEvent();

   public static final class Holder {
      public static final Callback.Holder INSTANCE = new Callback.Holder();
   }
}

/*
 * Kotlin read/write property delegate that must be written before it is read: reading an unset
 * value throws instead of returning null.
 */
package app.tabs.animation;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LateInitProperty<T> implements ReadWriteProperty<Object, T> {
   public T value;
   public final String errorMessage;

   @Override
   public void setValue(@Nullable Object thisRef, @NotNull KProperty<?> property, @NotNull T value) {
      Intrinsics.checkParameterIsNotNull(property, "property");
      // Null is rejected here, so this method can never return the property to the unset state.
      Intrinsics.checkParameterIsNotNull(value, "value");
      this.value = value;
   }

   @Override
   @NotNull
   public T getValue(@Nullable Object thisRef, @NotNull KProperty<?> property) {
      Intrinsics.checkParameterIsNotNull(property, "property");
      T current = this.value;
      if (current == null) {
         // Builds the message from the property name and the stored text. For example, name
         // "animator" and text "is not set" give "Property animator is not set".
         String message = "Property " + property.getName() + ' ' + this.errorMessage;
         throw new IllegalStateException(message.toString());
      } else {
         return current;
      }
   }

   public LateInitProperty(@NotNull String errorMessage) {
      Intrinsics.checkParameterIsNotNull(errorMessage, "message");
      this.errorMessage = errorMessage;
   }
}

/*
 * Binds ad content onto Android views: text into a TextView, and a click handler that passes a
 * fixed URL to a callback. The constructor fills in the requested arguments from the GreedyGameAds
 * singleton or Mystique's default provider. It then runs an initializer on the finished instance.
 * Both bind methods skip a null view.
 */
package ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.greedygame.core.GreedyGameAds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;


import sdk.ads.mystique.Mystique;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdViewBinder {
   @Nullable
   public final Context context;
   @NotNull
   public final Mystique mystique;
   @Nullable
   public final AdConfig adConfig;

   // Bits 1, 2 and 4 of defaultsMask replace the context, mystique and adConfig arguments with their defaults.
   public AdViewBinder(Context context, Mystique mystique, AdConfig adConfig, int defaultsMask) {
      if ((defaultsMask & 1) != 0) {
         GreedyGameAds ads = GreedyGameAds.Companion.getInstance();
         // If no GreedyGameAds instance exists yet, the context stays null.
         context = ads != null ? ads.getAppContext() : null;
      }
      if ((defaultsMask & 2) != 0) {
         mystique = Mystique.Provider.DEFAULT;
      }
      if ((defaultsMask & 4) != 0) {
         GreedyGameAds ads = GreedyGameAds.Companion.getInstance();
         adConfig = ads != null ? ads.getAdConfig() : null;
      }
      this.context = context;
      this.mystique = mystique;
      this.adConfig = adConfig;
      // Runs only after all three fields are assigned, so the initializer receives a fully set
      // instance.
      new AdViewBinderInitializer(this).run();
   }

   /**
    * The clicked view is ignored and the callback receives the URL captured at bind time; a null
    * callback makes the click do nothing.
    */
   public static final void onClick(Function1 callback, String url, View view) {
      if (callback != null) {
         callback.invoke(url);
      }
   }

   public final void bindClick(@Nullable View view, @NotNull String url, @Nullable Function1<? super String, Unit> callback) {
      if (view != null) {
         view.setOnClickListener(clicked -> onClick(callback, url, clicked));
      }
   }

   public final void bindText(@Nullable TextView view, @NotNull String content) {
      if (view != null) {
         view.setText(content);
      }
   }

   public static final class Default {
      @NotNull
      public static final Default INSTANCE = new Default();
      @NotNull
      public static final AdViewBinder BINDER = new AdViewBinder(null, null, null, 7);
   }
}

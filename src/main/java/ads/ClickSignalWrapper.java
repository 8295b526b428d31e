/*
 * Wraps a click signal for a SignalHandler and keeps the typed model so it can be serialized as
 * its own class.
 */
package ads;

import com.greedygame.core.network.model.responses.SignalResponse;
import com.greedygame.core.signals.UiiClickSignal;

import app.config.ConfigHolder;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClickSignalWrapper extends SignalWrapper {

    @NotNull
    public final UiiClickSignal signal;

    public ClickSignalWrapper(@NotNull UiiClickSignal model, @Nullable SignalHandler<ConfigHolder, SignalResponse> handler) {
        super(model, handler);
        Intrinsics.checkParameterIsNotNull(model, "model");
        this.signal = model;
    }

    @Nullable
    @Override
    public JsonWrapper<ConfigHolder> toJsonWrapper() {
        // The JSON is produced at once inside the JsonWrapper constructor, using
        // UiiClickSignal.class as the Moshi type for the stored signal.
        return new JsonWrapper<>(this.signal, UiiClickSignal.class);
    }
}

// Stand-in for the GreedyGame SDK's ANR watchdog: one background thread per process posts a tick
// to the main looper and, when the tick has not run after the timeout, tells the listener once
// (until the main thread answers again).
package core.anr;

import android.os.Handler;
import android.os.Looper;

import core.anr.listener.AnrListener;

public final class AnrWatchDog extends Thread {
    public static final long DEFAULT_TIMEOUT_MS = 5000L;

    private static AnrWatchDog instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final long timeoutMs;
    private volatile AnrListener listener;
    private volatile boolean answered;
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            answered = true;
        }
    };

    private AnrWatchDog(long timeoutMs) {
        super("anr-watchdog");
        this.timeoutMs = timeoutMs;
        setDaemon(true);
    }

    /** Starts the process's watchdog on first use; later calls only replace the listener. */
    public static synchronized AnrWatchDog watch(AnrListener listener) {
        if (instance == null) {
            instance = new AnrWatchDog(DEFAULT_TIMEOUT_MS);
            instance.listener = listener;
            instance.start();
        } else {
            instance.listener = listener;
        }
        return instance;
    }

    @Override
    public void run() {
        boolean reported = false;
        while (!isInterrupted()) {
            answered = false;
            mainHandler.post(ticker);
            try {
                Thread.sleep(timeoutMs);
            } catch (InterruptedException e) {
                return;
            }
            if (answered) {
                reported = false;
            } else if (!reported) {
                reported = true;
                AnrListener current = listener;
                if (current != null) {
                    current.onAnr(new AnrError("Application Not Responding for at least " + timeoutMs + " ms",
                            Looper.getMainLooper().getThread().getStackTrace()));
                }
            }
        }
    }
}

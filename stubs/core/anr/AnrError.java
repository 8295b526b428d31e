// Stand-in for the GreedyGame SDK's ANR watchdog pieces (used by the app's app/anr/AnrReporter):
// the error that describes an ANR, carrying the main thread's stack at the moment it was stuck.
package core.anr;

public class AnrError extends Error {
    public AnrError(String message, StackTraceElement[] mainThreadStack) {
        super(message);
        setStackTrace(mainThreadStack);
    }
}

// Stand-in for the GreedyGame SDK's ANR watchdog pieces: who is told about an ANR.
package core.anr.listener;

import core.anr.AnrError;

public interface AnrListener {
    void onAnr(AnrError error);
}

// Stand-in for a GreedyGame SDK internal (used by the app's app/config/AdvertisingIdHolder): the values
// the SDK keeps (e.g. "advid", the advertising id it read). The stand-in reads no advertising id, so
// it keeps nothing and getString answers null.
package ads;

import java.util.HashMap;
import java.util.Map;

public final class AdsPrefs {
    private final Map<String, String> values = new HashMap<>();

    public synchronized String getString(String key) {
        return values.get(key);
    }

    public static final class Values {
        public static final Values INSTANCE = new Values();
        public static final AdsPrefs prefs = new AdsPrefs();

        private Values() {
        }
    }
}

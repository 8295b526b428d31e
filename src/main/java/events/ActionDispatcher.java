/*
 * Keeps one process-wide dispatcher whose channels are created on first lookup by id and then
 * reused, so a register and a later dispatch on the same id reach the same Channel. Each channel
 * sorts its entries by descending priority when they are inserted, so dispatch only walks the
 * list. Register and unregister are synchronized, while dispatch iterates a copy-on-write snapshot
 * without a lock, so a listener may unregister during a dispatch.
 */
package events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-app event bus. Listeners register on a numbered channel with a priority; dispatch hands the
 * event to every listener of that channel at once, on the caller's thread, highest priority
 * first.
 */
public class ActionDispatcher {

    private static ActionDispatcher instance;

    private final Map<Integer, Channel> channels = new HashMap<>();

    public static synchronized ActionDispatcher getInstance() {
        if (instance == null) {
            instance = new ActionDispatcher();
        }
        return instance;
    }

    public synchronized Channel getChannel(int id) {
        Channel channel = channels.get(id);
        if (channel == null) {
            channel = new Channel();
            channels.put(id, channel);
        }
        return channel;
    }

    public static class Channel {

        private final CopyOnWriteArrayList<Entry> entries = new CopyOnWriteArrayList<>();

        public synchronized void register(SplashCallback listener, int priority) {
            // Removing the listener first means a second register of the same listener moves it to
            // the new priority instead of adding a duplicate.
            unregister(listener);
            int index = 0;
            // Using >= puts a new entry after every existing entry of equal priority, so equal
            // priorities run in registration order; for example, [5, 3] plus a new 3 becomes [5,
            // 3, 3 new].
            while (index < entries.size() && entries.get(index).priority >= priority) {
                index++;
            }
            entries.add(index, new Entry(listener, priority));
        }

        public synchronized void unregister(SplashCallback listener) {
            // Matches are compared by identity, not equals, and are removed together in one
            // removeAll.
            List<Entry> found = new ArrayList<>();
            for (Entry entry : entries) {
                if (entry.listener == listener) {
                    found.add(entry);
                }
            }
            entries.removeAll(found);
        }

        public void dispatch(int event, Object data) {
            for (Entry entry : entries) {
                entry.listener.onAction(event, data);
            }
        }
    }

    private static class Entry {
        final SplashCallback listener;
        final int priority;

        Entry(SplashCallback listener, int priority) {
            this.listener = listener;
            this.priority = priority;
        }
    }
}

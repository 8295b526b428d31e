/*
 * Turns on a tab fragment's pull-to-refresh spinner; if swipeRefresh is null, the exception is
 * swallowed and nothing changes.
 */
package app.home.support;

public class ShowRefreshTask implements Runnable {
    public final BaseTabFragment fragment;

    public ShowRefreshTask(BaseTabFragment baseTabFragment) {
        this.fragment = baseTabFragment;
    }

    @Override
    public void run() {
        try {
            fragment.swipeRefresh.setRefreshing(true);
        } catch (Exception ignored) {
        }
    }
}

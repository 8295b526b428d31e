/*
 * Declares a listener that extends BaseListener with a no-argument refresh callback.
 */
package app.listener;

import app.base.BaseListener;

public interface RefreshListener extends BaseListener {

  void refresh();
}

package support.base;

import android.app.Application;

/**
 * Base class of the app's Application (ForeverPicApplication); it adds nothing to Application.
 */
public class BaseApplication extends Application {
}

package jobs.background;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.app.HDWallpaper.Live.Walls.Background.AppServices.FCMService;
import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;

import testsupport.AppRun;

/** Delivers FCM data messages on a worker thread (AppRun.push: as a service start), and reads what the app posted. */
final class Push {
    private Push() {
    }

    static Bundle data(String... keyValues) {
        Bundle data = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            data.putString(keyValues[i], keyValues[i + 1]);
        }
        return data;
    }

    /** onMessageReceived on a worker thread, where Firebase delivers messages (blocking image loads are allowed there). */
    static void sendOnWorker(String... keyValues) throws InterruptedException {
        FCMService service = Robolectric.buildService(FCMService.class).create().get();
        RemoteMessage message = new RemoteMessage(data(keyValues));
        Thread worker = new Thread(() -> service.onMessageReceived(message));
        worker.start();
        worker.join();
    }

    /** img_details payload with one wall of the stand-in server. */
    static String wallJson(String id) {
        String img = AppRun.server().baseUrl() + "img/" + id;
        return "{\"list\":[{\"img_id\":\"" + id + "\",\"cat_id\":\"1\",\"img_name\":\"Wall " + id + "\",\"img_path_for_noti\":\"" + img
                + ".png\",\"img_path_thumbnail\":\"" + img + "_thumb.png\",\"img_path_full\":\"" + img + ".png\"}]}";
    }

    static NotificationManager manager() {
        return (NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static Notification waitForNotification(int id, long timeoutMs) {
        AppRun.waitFor("notification " + id, timeoutMs, () -> shadowOf(manager()).getNotification(id) != null);
        return shadowOf(manager()).getNotification(id);
    }

    /** The intent that tapping the notification starts. */
    static Intent tap(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }
}

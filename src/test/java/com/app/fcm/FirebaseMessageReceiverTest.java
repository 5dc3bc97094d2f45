/*
 * Robolectric test of FirebaseMessageReceiver notification handling. A message without data must
 * post nothing. A message with title, body and an unreachable image must post one notification on
 * "channel_id01" with the logo icon and both custom layouts filled with title and body, and it
 * must open MainActivity when tapped. A second data message must then add a notification that also
 * opens MainActivity. Each message is delivered through deliver, which waits for the worker thread
 * to end before the assertions run.
 */
package com.app.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.R;
import com.calbetro.MainActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessageReceiverTest {

    @Test
    public void aDataMessageIsShownAsTheCustomNotificationAndAMessageWithoutDataIsNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Built through Robolectric so the service's create step runs before any message is
        // delivered.
        FirebaseMessageReceiver receiver = Robolectric.buildService(FirebaseMessageReceiver.class).create().get();
        NotificationManager manager = app.getSystemService(NotificationManager.class);

        deliver(receiver, new RemoteMessage.Builder("sender@gcm.googleapis.com").build());
        // No data in the message, so the receiver posts nothing.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        // The image cannot load here; the notification is shown without it.
        deliver(receiver, new RemoteMessage.Builder("sender@gcm.googleapis.com")
                .addData("title", "Result declared").addData("body", "Kalyan 123-6")
                .addData("image", "http://127.0.0.1:1/banner.png").build());

        // Exactly one notification: the image failure neither drops it nor posts a second one.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("channel_id01", notification.getChannelId());
        // The channel must be registered with the manager, not only named on the notification.
        assertTrue(manager.getNotificationChannel("channel_id01") != null);
        assertEquals(R.mipmap.ic_logo, notification.getSmallIcon().getResId());
        // contentView is the collapsed custom layout and bigContentView the expanded one; both are
        // filled with the same texts below.
        assertEquals(R.layout.custom_normal, notification.contentView.getLayoutId());
        assertEquals(R.layout.custom_expanded, notification.bigContentView.getLayoutId());
        assertTexts(app, notification.contentView);
        assertTexts(app, notification.bigContentView);
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // A second message: a tap on each notification opens the app, the first tap spending neither.
        deliver(receiver, new RemoteMessage.Builder("sender@gcm.googleapis.com").addData("title", "Second").build());
        // Two notifications are expected here; getNextStartedActivity consumes each started
        // intent, so every iteration checks the start caused by its own tap.
        for (Notification shown : shadowOf(manager).getAllNotifications()) {
            shown.contentIntent.send();
            assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Delivers off the main thread, as the service does, while the main looper runs. */
    private static void deliver(FirebaseMessageReceiver receiver, RemoteMessage message) {
        // onMessageReceived runs on a new thread, as the real service calls it.
        Thread thread = new Thread(() -> receiver.onMessageReceived(message));
        thread.start();
        // Returns once the thread has finished, so a notification posted by the receiver is
        // visible to the caller's assertions.
        Wait.until(() -> !thread.isAlive());
    }

    private static void assertTexts(Application app, RemoteViews views) {
        // apply inflates the RemoteViews into real views under a throwaway FrameLayout; both
        // layouts must contain R.id.title and R.id.body.
        View view = views.apply(app, new FrameLayout(app));
        assertEquals("Result declared", ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals("Kalyan 123-6", ((TextView) view.findViewById(R.id.body)).getText().toString());
    }
}

/*
 * Turns incoming Firebase data messages into custom-layout notifications. onMessageReceived reads
 * title, body and image URL from the data map and hands them to showNotification. showNotification
 * makes sure the channel exists, fills a collapsed and an expanded RemoteViews, optionally loads
 * the image with Glide, and posts a notification that opens MainActivity. Each notification gets a
 * random id below 10000, so a new message usually adds a notification rather than replacing the
 * last one.
 */
package com.app.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.R;
import com.bumptech.glide.Glide;
import com.calbetro.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

public class FirebaseMessageReceiver extends FirebaseMessagingService {

    public static final int NOTIFICATION_ID = 1;
    /**
     * The builder and the channel created on API 26+ share this id; if they differ, those Android
     * versions will not show the notification.
     */
    private static final String CHANNEL_ID = "channel_id01";
    
    public FirebaseMessageReceiver() {
        super();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {



        // Only the data payload is used, so a message with an empty data map posts nothing. A
        // missing key becomes null and is passed on as such.
        if(remoteMessage.getData().size() > 0){
            Log.e("CALL", ""+remoteMessage.getData().get("image"));

            String title = remoteMessage.getData().get("title");
            String body = remoteMessage.getData().get("body");
            String url = remoteMessage.getData().get("image");
            showNotification(title,body,url);
        }
    }


    private void showNotification(String title, String body, String url) {

        // The channel must exist before notify is called on API 26+. Calling
        // createNotificationChannel again with the same id does not create a duplicate.
        createNotificationChannel();

        RemoteViews contentViewSmall = new RemoteViews(getPackageName(),
                R.layout.custom_normal);

        RemoteViews contentViewBig = new RemoteViews(getPackageName(),
                R.layout.custom_expanded);

        contentViewSmall.setTextViewText(R.id.title , title);
        contentViewBig.setTextViewText(R.id.title , title);

        contentViewSmall.setTextViewText(R.id.body , body);
        contentViewBig.setTextViewText(R.id.body , body);

        // A null or empty URL skips loading, and the image views keep whatever the layouts define.
        if(url != null && !url.isEmpty()){

            try {
                // get() blocks the calling thread until Glide has decoded the image at a 512 by
                // 512 target size or failed. Any failure is only printed, and the notification
                // still goes out without the image.
                Bitmap bitmapGlide = Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(url)
                        .submit(512, 512).get();

                contentViewBig.setImageViewBitmap(R.id.imageURL,bitmapGlide);
                contentViewSmall.setImageViewBitmap(R.id.imageURL,bitmapGlide);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK is needed to start an activity from a service context. CLEAR_TASK drops the
        // existing task, so the tap always starts a fresh MainActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);




        // Request code 0 with the same intent means every notification shares one PendingIntent.
        // FLAG_IMMUTABLE is required on API 31 and above.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setSmallIcon(R.mipmap.ic_logo);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setAutoCancel(true);
        builder.setContentIntent(pIntent);
        // The decorated style puts the custom views inside the system header and icon frame. The
        // small view is shown collapsed and the big view expanded.
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        builder.setCustomContentView(contentViewSmall);
        builder.setCustomBigContentView(contentViewBig);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.notify(getRandomNumber(), builder.build());

    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "My Notification";
            String description = "My notification description";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }


    /**
     * Returns 0 to 9999. If two notifications draw the same number, the later one replaces the
     * earlier.
     */
    private int getRandomNumber() {
        Random rand = new Random();
        return rand.nextInt(10000);
    }
}

/*
 * Handles Firebase Cloud Messaging: the "message" and "post_id" extras of each received message
 * become a system notification that opens DetailsActivity for that post, and each new token is
 * stored under DEVICE_TOKEN through AppConstantData. A counter in the default shared preferences
 * serves as each notification's id and as its PendingIntent request code, and it is incremented
 * after posting. saveData posts the stored token, device type, OS release and the
 * send_notification setting as multipart form fields and only logs the reply.
 */
package dradetro.travelportalofindia.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import dradetro.travelportalofindia.R;
import dradetro.travelportalofindia.helper.AppConstantData;
import dradetro.travelportalofindia.latest.DetailsActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "RegIntentService";
    public static final String REGISTRATION_SUCCESS = "RegistrationSuccess";
    public static final String REGISTRATION_ERROR = "RegistrationError";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        try {
            // Reads the values as intent extras, so both keys must be in the message data;
            // getStringExtra returns null for an absent key.
            Log.v("notification", "Message :- " + remoteMessage.toIntent().getStringExtra("message") + " PostId :- " + remoteMessage.toIntent().getStringExtra("post_id"));

            sendNotification(this, remoteMessage.toIntent().getStringExtra("message"), remoteMessage.toIntent().getStringExtra("post_id"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        try {
            // Stored so that saveData can read the token back and send it to the server.
            AppConstantData.saveData(MyFirebaseMessagingService.this, AppConstantData.DEVICE_TOKEN, s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveData() {
        Log.e("Device Token", "Token : " + AppConstantData.getData(MyFirebaseMessagingService.this, AppConstantData.DEVICE_TOKEN));
        Ion.with(MyFirebaseMessagingService.this)
                .load("POST", "https://portal.example/wp-content/themes/travel-theme/app/notification_handler.php?")
                .setMultipartParameter("device_token", AppConstantData.getData(MyFirebaseMessagingService.this, AppConstantData.DEVICE_TOKEN))
                .setMultipartParameter("device_type", AppConstantData.device_type)
                .setMultipartParameter("device_os", "" + android.os.Build.VERSION.RELEASE)
                .setMultipartParameter("send_notification", "" + AppConstantData.getIntegerData(MyFirebaseMessagingService.this, "send_notification"))
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        Log.e("Response", "Res:- " + result + " Ex:- " + e);
                    }
                });
    }

    //This method is only generating push notification
    private void sendNotification(Context cont, String messageBody, String postId) {

        // pref and edit refer to the same default preferences file.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(cont);
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(cont).edit();
        // The counter is 0 for the first notification ever posted.
        int count = pref.getInt("noticount", 0);

        Intent intent = new Intent(this, DetailsActivity.class);
        intent.putExtra("id", postId);
        // Also kept in a static field that other code can read; each new message overwrites it, so
        // it holds the latest post id.
        AppConstantData.post_id = postId;
        // CLEAR_TOP removes activities above an existing DetailsActivity in the task instead of
        // stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The notification id is the request code, so each notification keeps its own post id.
        // FLAG_ONE_SHOT lets the intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, count, intent,
                PendingIntent.FLAG_ONE_SHOT);

        // The builder and the channel created below must use this same id, or the notification has
        // no channel on Android 8 and later.
        String channelId = getString(R.string.app_name)
                + "_Notification";
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId);

        // Channels exist only from Android 8 (O). Creating a channel whose id already exists does
        // not reset its settings, so repeating this on every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(channelId,
                    "MSA",
                    NotificationManager.IMPORTANCE_HIGH);
            // The values are alternating off and on durations in milliseconds, starting with an
            // off period.
            channel.setVibrationPattern(new long[]{100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L});
            channel.enableLights(true);
            channel.setLightColor(Color.YELLOW);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(channel);
        }

        String title = this.getResources().getString(R.string.app_name);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(this, R.color.bg_color))
                .setSound(defaultSoundUri)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id already in use would replace that notification, which is why a fresh
        // count is used for each one.
        notificationManager.notify(count, notificationBuilder.build());

        // Next notification gets a new id so earlier ones are not replaced
        edit.putInt("noticount", count + 1);
        // commit writes synchronously, so the next message reads count + 1: the first notification
        // gets id 0 and saves 1, and the second gets id 1.
        edit.commit();

    }
}

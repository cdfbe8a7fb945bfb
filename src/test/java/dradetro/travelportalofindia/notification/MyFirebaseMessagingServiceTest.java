/*
 * Drives the messaging service directly and checks two things: a data message carrying "message"
 * and "post_id" becomes a notification whose text is the message and whose tap opens
 * DetailsActivity with the post id as the "id" extra, and a new token is stored in AppConstantData
 * under DEVICE_TOKEN.
 */
package dradetro.travelportalofindia.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import dradetro.travelportalofindia.AppTestBase;
import dradetro.travelportalofindia.helper.AppConstantData;
import dradetro.travelportalofindia.latest.DetailsActivity;

public class MyFirebaseMessagingServiceTest extends AppTestBase {

    /**
     * The builder's argument is the recipient address that RemoteMessage requires; only the two
     * data keys matter to the assertions.
     */
    private static RemoteMessage message(String text, String postId) {
        return new RemoteMessage.Builder("sender@example").addData("message", text).addData("post_id", postId).build();
    }

    @Test
    public void messagesPostNotificationsThatOpenTheirPost() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        // Both messages arrive before anything is inspected, so the later check that notification
        // 0 still opens post 3 fails if the second message reused or updated the first one's
        // pending intent.
        service.onMessageReceived(message("New post: Goa", "3"));
        service.onMessageReceived(message("New post: Leh", "5"));

        // getNotification looks a notification up by its id, so the two posts must be shown under
        // ids 0 and 1 rather than one replacing the other.
        Notification first = shadowOf(manager).getNotification(0);
        assertEquals("New post: Goa", first.extras.getString(NotificationCompat.EXTRA_TEXT));
        Intent open = shadowOf(first.contentIntent).getSavedIntent();
        assertEquals(DetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("3", open.getStringExtra("id"));
        Intent second = shadowOf(shadowOf(manager).getNotification(1).contentIntent).getSavedIntent();
        assertEquals("5", second.getStringExtra("id"));
    }

    @Test
    public void newTokenIsStored() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        service.onNewToken("token-42");

        assertEquals("token-42", AppConstantData.getData(service, AppConstantData.DEVICE_TOKEN));
    }
}

/*
 * Launches the app end to end: the splash runs for its three-second delay, then MainActivity
 * starts with the very intent the splash issued. Once the latest list has rows, the test prints
 * the title, menu rows, switch state and post titles.
 */
package dradetro.travelportalofindia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: launches the app as the host would and prints what its main screen shows.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        System.out.println("Splash screen shown");
        idle(3000);
        // The splash's intent is passed on unchanged, so MainActivity starts with whatever extras
        // the splash put on it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView latest = main.findViewById(R.id.rvLatest);
        // The list fills asynchronously; printing before the first row is laid out would show no
        // posts.
        waitFor(() -> latest.getChildCount() > 0);

        System.out.println("Title: " + main.mTvTitle.getText());
        System.out.println("Menu: " + rowTexts(main.mRvList, R.id.tvMenuName));
        System.out.println("Notifications: " + (main.mSwNotification.isChecked() ? "on" : "off"));
        System.out.println("Latest:");
        for (String title : rowTexts(latest, R.id.txtCatHead)) {
            System.out.println("  " + title);
        }
    }
}

package dradetro.travelportalofindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Does the host's part for every test: the backend stand-in runs and Picasso's provider is
 * installed, as a merged manifest would have it started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startHost() throws Exception {
        StandInServer.start();
        StandInServer.setOffline(false);
        Robolectric.setupContentProvider(PicassoProvider.class, "dradetro.travelportalofindia.com.squareup.picasso");
    }

    /** Lets the main looper and the network threads run until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) fail("condition not met in time");
            idle(50);
        }
    }

    /** Advances the main looper's clock by the given time, giving other threads a moment too. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts MainActivity as the splash does, and waits for its Latest list. */
    public static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView latest = main.findViewById(R.id.rvLatest);
        waitFor(() -> latest.getAdapter().getItemCount() > 0);
        return main;
    }

    /** Lets the host draw the activity's window for the given time, so animations run. */
    public static void drawFrames(Activity activity, long millis) {
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (long time = 0; time < millis; time += 16) {
            idle(16);
            decor.draw(canvas);
        }
    }

    /** The screen shown in the main activity's frame. */
    public static Fragment shownFragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /** Opens the drawer and taps the menu row at the position, as a user would. */
    public static void openMenuRow(MainActivity main, int position) {
        main.mIvMenu.performClick();
        drawFrames(main, 500);
        main.mRvList.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(500);
    }

    /** The intent of the activity the app asked for last, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity that the app asked for last, as the host would. */
    public static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Detaches and attaches the shown screen, which recreates its view as the back stack would. */
    public static void recreateView(MainActivity main) {
        Fragment shown = shownFragment(main);
        main.getSupportFragmentManager().beginTransaction().detach(shown).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(shown).commitNow();
    }

    /** Waits for the toast that tells a load failed, then checks the spinner is gone. */
    public static void assertLoadFailed(View spinner) {
        String text = spinner.getContext().getString(R.string.load_failed);
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, spinner.getVisibility());
    }

    /** Taps the row at the position of a list. */
    public static void tapRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The texts of the view with the given id in each shown row of the list. */
    public static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null) texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }
}

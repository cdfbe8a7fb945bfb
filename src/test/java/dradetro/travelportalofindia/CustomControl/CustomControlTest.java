/*
 * Checks that five layouts inflate their text controls as the custom font classes, and that each
 * control's typeface was built from the matching font asset. One table row per case names the
 * layout, the view id, the expected class and the asset path. A single loop inflates, finds and
 * checks every row.
 */
package dradetro.travelportalofindia.CustomControl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

import dradetro.travelportalofindia.AppTestBase;
import dradetro.travelportalofindia.R;

public class CustomControlTest extends AppTestBase {

    @Test
    public void layoutsShowTheControlsInTheirOwnFonts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The columns are layout, view id, expected control class and font asset path. An id of 0
        // means the control has no id and is taken as the root's second child, as for the splash
        // screen.
        Object[][] uses = {
                {R.layout.splash_screen, 0, ComfortaaBoldTextView.class, "font/Comfortaa-Bold.ttf"},
                {R.layout.toolbar, R.id.tvTitle, MontserratBoldTextView.class, "font/Montserrat-Bold.ttf"},
                {R.layout.row_category, R.id.txtCatHead, MontserratRegularTextView.class, "font/Montserrat-Regular.ttf"},
                {R.layout.row_latest, R.id.txtCatDetail, OswaldLightTextView.class, "font/Oswald-Light.ttf"},
                {R.layout.photos_gallery, R.id.btnDownload, OswaldRegularButton.class, "font/Oswald-Regular.ttf"},
        };
        for (Object[] use : uses) {
            ViewGroup root = (ViewGroup) inflater.inflate((Integer) use[0], null);
            TextView control = (Integer) use[1] == 0 ? (TextView) root.getChildAt(1) : root.findViewById((Integer) use[1]);
            assertTrue(((Class<?>) use[2]).isInstance(control));
            // Robolectric's legacy typeface shadow keeps the description the typeface was created
            // from. The test expects its family name to be exactly the asset path in the fourth
            // column.
            ShadowLegacyTypeface font = Shadow.extract(control.getTypeface());
            assertEquals(use[3], font.getFontDescription().getFamilyName());
        }
    }
}

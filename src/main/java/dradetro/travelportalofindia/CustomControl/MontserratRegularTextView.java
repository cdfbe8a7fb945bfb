/*
 * Text view drawn in the bundled Montserrat Regular font. Both constructors that receive
 * attributes hand off to a private loader, which creates the typeface from the app assets and
 * applies it to the view.
 */
package dradetro.travelportalofindia.CustomControl;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MontserratRegularTextView extends AppCompatTextView
{

    /**
     * This constructor loads no font, so views made in code show the default typeface.
     */
    public MontserratRegularTextView(Context context)
    {
        super(context);
    }

    public MontserratRegularTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setCustomFont(context, attrs);
    }

    public MontserratRegularTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context ctx, AttributeSet attrs)
    {
        setCustomFont(ctx, "");
    }

    /**
     * Reads the fixed path font/Montserrat-Regular.ttf from assets, whatever asset is passed. A
     * thrown exception returns false and keeps the old typeface; otherwise the font is set and
     * true comes back.
     */
    private boolean setCustomFont(Context ctx, String asset)
    {
        Typeface tf = null;
        try
        {
            tf = Typeface.createFromAsset(ctx.getAssets(), "font/Montserrat-Regular.ttf");
        } catch (Exception e)
        {
            return false;
        }

        setTypeface(tf);
        return true;
    }
}

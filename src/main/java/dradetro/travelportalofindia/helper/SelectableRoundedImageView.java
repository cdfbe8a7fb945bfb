package dradetro.travelportalofindia.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that clips its content to rounded corners.
 */
public class SelectableRoundedImageView extends AppCompatImageView {

    /**
     * Corner radii in pixels, as x and y pairs from the top left corner clockwise.
     */
    private final float[] radii = new float[8];
    private final Path path = new Path();
    private final RectF bounds = new RectF();

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Radii in dp for the top left, top right, bottom right and bottom left corners.
     */
    public void setCornerRadiiDP(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        float density = getResources().getDisplayMetrics().density;
        float[] corners = {leftTop, rightTop, rightBottom, leftBottom};
        for (int i = 0; i < corners.length; i++) {
            radii[2 * i] = radii[2 * i + 1] = corners[i] * density;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(bounds, radii, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}

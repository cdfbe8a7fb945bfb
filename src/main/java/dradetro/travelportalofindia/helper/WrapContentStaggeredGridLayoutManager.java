/*
 * A StaggeredGridLayoutManager built from span count and orientation; it adds no behaviour of its
 * own.
 */
package dradetro.travelportalofindia.helper;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class WrapContentStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public WrapContentStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}

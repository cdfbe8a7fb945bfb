package dradetro.travelportalofindia.helper;

/**
 * Told the position of a tapped list row.
 */
public interface OnItemClickListener {
    void onItemClicked(int position);
}

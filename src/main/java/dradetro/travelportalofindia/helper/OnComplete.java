package dradetro.travelportalofindia.helper;

/**
 * Receives the outcome of one HTTP request: the exception, or null, and the body, or null.
 */
public interface OnComplete {
    void onRequestComplete(Exception e, String json);
}

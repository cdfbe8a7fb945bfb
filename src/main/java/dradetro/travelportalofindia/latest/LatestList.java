package dradetro.travelportalofindia.latest;

/**
 * One post of the WordPress REST API, as Gson reads it.
 */
public class LatestList {

    private String id;
    private Rendered title, excerpt, content;

    public String getId() {
        return id;
    }

    public Rendered getTitle() {
        return title;
    }

    public Rendered getExcerpt() {
        return excerpt;
    }

    public Rendered getContent() {
        return content;
    }

    /**
     * A field that the API sends as HTML under "rendered".
     */
    public static class Rendered {
        private String rendered;

        public String getRendered() {
            return rendered;
        }
    }
}

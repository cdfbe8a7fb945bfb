package dradetro.travelportalofindia.destination;

/**
 * One destination page: its id, title and number of posts.
 */
public class AllDestination {

    private String id, title, count;

    public AllDestination(String id, String title, String count) {
        this.id = id;
        this.title = title;
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public String getCatHead() {
        return title;
    }
}

package dradetro.travelportalofindia.photos;

/**
 * One photo album of the category list, as Gson reads it. The count element has no id.
 */
public class PhotoListModel {

    private String id, title, image;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}

package dradetro.travelportalofindia.photos;

/**
 * One photo of an album. The album gives a single URL a photo, so thumbnail and full image are the
 * same.
 */
public class PhotoDetail {

    private String timestamp, img_url, title;

    public PhotoDetail(String timestamp, String img_url, String title) {
        this.timestamp = timestamp;
        this.img_url = img_url;
        this.title = title;
    }

    public String getImg_thumb() {
        return img_url;
    }

    public String getImg_url() {
        return img_url;
    }
}

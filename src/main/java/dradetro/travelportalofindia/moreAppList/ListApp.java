package dradetro.travelportalofindia.moreAppList;

/**
 * The app listing answer; Data is one app of it.
 */
public class ListApp {

    public static class Data {

        private String id, image, name, url, type;

        public Data(String id, String image, String name, String url, String type) {
            this.id = id;
            this.image = image;
            this.name = name;
            this.url = url;
            this.type = type;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        /**
         * The app's package name.
         */
        public String getUrl() {
            return url;
        }
    }
}

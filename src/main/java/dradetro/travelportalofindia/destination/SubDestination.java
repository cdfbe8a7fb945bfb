/*
 * Models a destination page with its id, title, web address and a list of linked posts. The nested
 * Content pairs a post id with a post title; SubDestinationActivity creates one per response item
 * and shows each as a row.
 */
package dradetro.travelportalofindia.destination;

import java.util.ArrayList;

public class SubDestination {

    private String id,title,weburl;
    private ArrayList<Content> content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<Content> getContent() {
        return content;
    }

    public String getWeburl() {
        return weburl;
    }

    public static class Content
    {
        private String post_id,post_title;

        public String getPost_id() {
            return post_id;
        }

        public String getPost_title() {
            return post_title;
        }

        public Content(String post_id, String post_title) {
            this.post_id=post_id;
            this.post_title =post_title;
        }
    }
}

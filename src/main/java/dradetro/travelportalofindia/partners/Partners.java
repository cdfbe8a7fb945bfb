/*
 * Holds one partner link as three strings (an id, a URL and a display name), set once through the
 * constructor and read back through getters.
 */
package dradetro.travelportalofindia.partners;

public class Partners {
    private String link_id,link_url,link_name;

    public Partners(String link_id, String link_url, String link_name) {
        this.link_id = link_id;
        this.link_url = link_url;
        this.link_name = link_name;
    }

    public String getLinkId() {
        return link_id;
    }

    public String getLinkUrl() {
        return link_url;
    }

    public String getLinkname() {
        return link_name;
    }


}

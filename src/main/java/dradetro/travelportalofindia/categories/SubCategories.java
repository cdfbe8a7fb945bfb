/*
 * Holds one sub-category post: id, title, HTML content and image URL, all strings. The Gson names
 * map to JSON keys, and the constructor fills them directly.
 */
package dradetro.travelportalofindia.categories;

import com.google.gson.annotations.SerializedName;

public class SubCategories {

    @SerializedName(value = "id")
    private String cat_id;

    @SerializedName(value = "title")
    private String cat_head;

    @SerializedName(value = "content")
    private String cat_detail;

    /**
     * May be null or empty; the adapter then clears the thumbnail instead of loading it.
     */
    @SerializedName(value = "image")
    private String img_url;


    public SubCategories(String cid,String cheadup,String cdetail,String cimgurl)
    {
        cat_id = cid;
        cat_head = cheadup;
        cat_detail = cdetail;
        img_url = cimgurl;
    }

    public String getCatId()
    {
        return cat_id;
    }
    public String getCatHead()
    {
        return cat_head;
    }
    public String getCatDetail()
    {
        return  cat_detail;
    }

    public String getImgUrl()
    {
        return img_url;
    }
}

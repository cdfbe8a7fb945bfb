/*
 * Holds one category from the category list response: id, display name, nice name and post count,
 * each kept as a string. The Gson names match the JSON keys, while the fragment fills instances
 * through the constructor.
 */
package dradetro.travelportalofindia.categories;

import com.google.gson.annotations.SerializedName;

public class AllCategories {

    @SerializedName(value = "catid")
    private String cat_id;

    @SerializedName(value = "catname")
    private String cat_name;

    @SerializedName(value = "categorynicename")
    private String cat_nicename;

    /**
     * Kept as text; the list adapter shows it inside parentheses.
     */
    @SerializedName(value = "count")
    private String cat_count;

    public AllCategories(String cid,String cname,String cnicename,String ccount)
    {
        cat_id = cid;
        cat_name = cname;
        cat_nicename = cnicename;
        cat_count = ccount;
    }

    public String getCatId()
    {
        return cat_id;
    }
    public String getCat_name()
    {
        return cat_name;
    }
    public String getCatNicename()
    {
        return  cat_nicename;
    }

    public String getCatCount()
    {
        return cat_count;
    }
}

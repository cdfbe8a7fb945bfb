/*
 * Feeds a RecyclerView with post rows and a loading footer. A non-null LatestList entry is drawn
 * with the given row layout, and a null entry is drawn as a progress-bar footer. getItemViewType
 * picks the type from the entry, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder fills post rows with the title, the excerpt and a thumbnail taken from the
 * first image in the post content. The owning fragment appends posts to the same list and adds or
 * removes the null footer, then notifies the adapter.
 */
package dradetro.travelportalofindia.latest;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dradetro.travelportalofindia.R;
import dradetro.travelportalofindia.helper.AppConstantData;
import dradetro.travelportalofindia.helper.SelectableRoundedImageView;

public class LatestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM_TYPE = 0;
    private static final int FOOTER_TYPE = 1;
    /**
     * Held by reference and not copied, so items the fragment adds appear once it notifies the
     * adapter.
     */
    private ArrayList<LatestList> _posts;
    private Context _context;
    /**
     * Layout inflated for post rows; footer rows always use the progress-bar layout.
     */
    private int resource;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView cat_head, cat_detail;
        public SelectableRoundedImageView imgThumb;
        public ViewHolder(View view) {
            super(view);
            cat_head = view.findViewById(R.id.txtCatHead);
            cat_detail = view.findViewById(R.id.txtCatDetail);
            imgThumb = view.findViewById(R.id.imgThumb);
        }
    }


    public LatestListAdapter(Context context, int resource, ArrayList<LatestList> posts) {
        this._posts = posts;
        this._context = context;
        this.resource = resource;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
            return new ViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer_progressbar, parent, false);
            return new ProgressViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Footer holders get no binding here.
        if (holder instanceof ViewHolder) {
            ViewHolder objHolder = (ViewHolder) holder;
            if (_posts != null) {
                final LatestList post = _posts.get(position);
                objHolder.cat_head.setText(Html.fromHtml(post.getTitle().getRendered()));
                if (!AppConstantData.isStringNull(post.getExcerpt().getRendered())) {
                    // The literal "&nbsp;" entity is stripped before HTML parsing, so it never
                    // reaches the text view.
                    String content = post.getExcerpt().getRendered().replace("&nbsp;", "");
                    objHolder.cat_detail.setText(Html.fromHtml(content));
                } else {
                    objHolder.cat_detail.setText("");
                }
                objHolder.imgThumb.setCornerRadiiDP(5, 5, 5, 5);
                addImage(post.getContent().getRendered(), objHolder.imgThumb);
                objHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is stored in the shared AppConstantData field and also passed as
                        // the "id" extra to DetailsActivity.
                        AppConstantData.post_id = post.getId();
                        _context.startActivity(new Intent(_context, DetailsActivity.class).putExtra("id",post.getId()));
                    }
                });
            }
        }
    }

    // Loads the first <img> src found in the post HTML as the thumbnail
    private void addImage(String html, ImageView img) {
        try {
            // Matches an img tag in any letter case and captures the src value between single or
            // double quotes. For <IMG class="a" SRC='x.jpg'>, group 1 is x.jpg. Only the first
            // match in the content is used.
            Matcher matcher = Pattern.compile("<[iI][mM][gG][^>]+[sS][rR][cC]\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>").matcher(html);
            if (matcher.find()){

                String imagesrc = matcher.group(1);
                if (imagesrc != null){
                    // Resized to 95 by 95, with the loader drawable shown while loading and on
                    // error.
                    Picasso.get().load(imagesrc).resize(95,95).placeholder(R.drawable.loader).error(R.drawable.loader).into(img);
                }
            } else {
                // A recycled row may still show, or be loading, another post's image.
                Picasso.get().cancelRequest(img);
                img.setImageDrawable(null);
            }
        }catch (Exception e){
            // Any exception from matching or loading is only printed, and the thumbnail is left as
            // it was.
            e.printStackTrace();
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    @Override
    public int getItemCount() {
        return _posts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the footer slot, so the fragment adds null to the list to show the
        // spinner row.
        return _posts.get(position) != null ? ITEM_TYPE : FOOTER_TYPE;
    }
}

/*
 * Lists sub-category posts, each as a title, an HTML excerpt and a rounded thumbnail. A null entry
 * in the list stands for a footer row that shows a progress bar. getItemViewType picks the row
 * kind, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only the item
 * rows. Tapping an item stores its id in two shared static fields and opens DetailsActivity with
 * the id as an extra.
 */
package dradetro.travelportalofindia.categories;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import dradetro.travelportalofindia.R;
import dradetro.travelportalofindia.helper.AppConstantData;
import dradetro.travelportalofindia.helper.SelectableRoundedImageView;
import dradetro.travelportalofindia.latest.DetailsActivity;

public class SubCategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns ITEM_TYPE for a post and FOOTER_TYPE for a null entry.
     */
    private static final int ITEM_TYPE=0;
    private static final int FOOTER_TYPE=1;


    /**
     * Null entries are allowed and count as rows. With [A, B, null] there are three rows, and
     * position 2 is the progress footer.
     */
    private ArrayList<SubCategories> arrCategory;

    private Context _context;
    private int _resource;

    public SubCategoriesAdapter(Context c,int resource, ArrayList<SubCategories> a)
    {
        arrCategory = a;
        _context = c;
        _resource = resource;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any view type other than ITEM_TYPE gets the footer layout.
        if(viewType==ITEM_TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(_resource, parent, false);
            return new ViewHolder(v);
        }
        else
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer_progressbar, parent, false);
            return new ProgressViewHolder(v);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder h, final int position) {



        // Footer holders need no binding, so nothing is done for them.
        if(h instanceof SubCategoriesAdapter.ViewHolder)
        {

            ViewHolder holder = (ViewHolder) h;


            if(arrCategory == null) return;

            if(arrCategory.size() == 0) return;

            final SubCategories categories = arrCategory.get(position);

            // Each field is set when present and cleared otherwise, as the row may be recycled.
            // Title and excerpt are rendered as HTML.
            if(!AppConstantData.isStringNull(categories.getCatHead())) {
                holder.cat_head.setText(Html.fromHtml(categories.getCatHead()));
            } else {
                holder.cat_head.setText("");
            }

            if(!AppConstantData.isStringNull(categories.getCatDetail())) {
                holder.cat_detail.setText(Html.fromHtml(categories.getCatDetail()));
            } else {
                holder.cat_detail.setText("");
            }

            if(!AppConstantData.isStringNull(categories.getImgUrl())) {
                // The loader drawable shows while the image loads; fit with centerCrop scales the
                // image to the view's measured size. All four corners are rounded to 5dp.
                Picasso.get().load(categories.getImgUrl()).placeholder(R.drawable.loader).centerCrop().fit().into(holder.imgThumb);
                holder.imgThumb.setCornerRadiiDP(5,5,5,5);
            } else {
                // Cancelling matters for a recycled row: it stops an earlier load for another post
                // from landing in this view.
                Picasso.get().cancelRequest(holder.imgThumb);
                holder.imgThumb.setImageDrawable(null);
            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Both static fields receive the same id, which is also sent as the "id"
                    // extra.
                    AppConstantData.post_id_detail_cat = categories.getCatId();
                    AppConstantData.post_id = categories.getCatId();

                    _context.startActivity(new Intent(_context, DetailsActivity.class).putExtra("id", categories.getCatId()));
                }
            });

        }



    }

    @Override
    public int getItemCount() {
        // Includes null footer entries, so a trailing null adds one progress row.
        return arrCategory.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (arrCategory.get(position) != null)?ITEM_TYPE:FOOTER_TYPE;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView cat_head,cat_detail;
        public SelectableRoundedImageView imgThumb;

        public ViewHolder(View itemView) {
            super(itemView);
            cat_head = itemView.findViewById(R.id.txtCatHead);
            cat_detail = itemView.findViewById(R.id.txtCatDetail);
            imgThumb = itemView.findViewById(R.id.imgThumb);

        }
    }

    /**
     * Static because it uses nothing from the adapter; it only looks up the footer's progress bar.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }
}

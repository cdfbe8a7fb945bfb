/*
 * Shows a list of app entries in a RecyclerView, one row per element of the list passed in, with
 * the entry's name as text and an image that Picasso fetches from a fixed base URL plus the
 * entry's image name. Tapping a row opens the store details page for the entry's url value, trying
 * the market scheme first and an https store page if no activity handles it. The adapter holds the
 * caller's list itself, so the caller changes that list and calls notifyDataSetChanged to refresh
 * rows.
 */
package dradetro.travelportalofindia.moreAppList;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import dradetro.travelportalofindia.R;
import dradetro.travelportalofindia.helper.SelectableRoundedImageView;

public class AdapterMoreApp extends RecyclerView.Adapter<AdapterMoreApp.ViewHolder> {

    /**
     * Used to start the store activity when a row is tapped.
     */
    private final Context context;
    /**
     * Layout inflated for every row; it must contain tvAppTitle and ivAppImage, or the holder's
     * fields are null.
     */
    private final int resource;
    private final ArrayList<ListApp.Data> arrApp;

    public AdapterMoreApp(Context context, int resource, ArrayList<ListApp.Data> arrApp) {
        this.context = context;
        this.resource = resource;
        this.arrApp = arrApp;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        return new AdapterMoreApp.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.mTvAppTitle.setText(arrApp.get(position).getName());

        // The image is scaled to 100x100 pixels, and the loader drawable shows both while loading
        // and when loading fails.
        Picasso.get().load("http://apps.example/our_app/" + arrApp.get(position).getImage()).
                resize(100, 100)
                .placeholder(R.drawable.loader)
                .error(R.drawable.loader)
                .into(holder.mIvAppImage);

        holder.mIvAppImage.setCornerRadiiDP(5, 5, 5, 5);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + arrApp.get(position).getUrl())));

                } catch (ActivityNotFoundException anfe) {
                    // No store app installed: open the store page in a browser instead
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + arrApp.get(position).getUrl())));
                }
            }

        });

    }

    @Override
    public int getItemCount() {
        // Follows the shared list's current size, so an empty list shows no rows.
        return arrApp.size();
    }


    /**
     * Looks up the row's title and image views once per inflated row, so binding does not search
     * the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvAppTitle;
        private SelectableRoundedImageView mIvAppImage;

        public ViewHolder(View view) {
            super(view);
            mTvAppTitle = view.findViewById(R.id.tvAppTitle);

            mIvAppImage = view.findViewById(R.id.ivAppImage);

        }
    }


}

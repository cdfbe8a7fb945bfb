/*
 * Shows PhotoListModel entries in a RecyclerView, each row inflated from the layout resource given
 * to the constructor. A row holds the model's title and an image that Picasso loads from the
 * model's url, with the loader drawable shown until it arrives. The row at position 0 gets a
 * different image height from the rest, read from two dimension resources. Taps are passed to the
 * OnItemClickListener as the row position, and the caller maps that position back to its own list.
 */
package dradetro.travelportalofindia.photos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import dradetro.travelportalofindia.R;
import dradetro.travelportalofindia.helper.OnItemClickListener;

public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.ViewHolder> {
    /**
     * Receives the adapter position of a tapped row; PhotoListFragment looks that position up in
     * the same list it passed in here.
     */
    OnItemClickListener listener;
    int row_one;
    /**
     * Held by reference: the owner changes its contents and calls notifyDataSetChanged.
     */
    ArrayList<PhotoListModel> arrWallpaper;
    Context mContext;

    public PhotoListAdapter(ArrayList<PhotoListModel> arrWallpaper, int row_one, Context activity, OnItemClickListener listener) {
        this.arrWallpaper = arrWallpaper;
        this.listener = listener;
        mContext = activity;
        this.row_one = row_one;
    }

    @Override
    public PhotoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(this.row_one, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PhotoListAdapter.ViewHolder holder, final int position) {
        final PhotoListModel model = arrWallpaper.get(position);
        if (model != null) {

            holder.mTvName.setText(model.getTitle());
            // Heights are set on every bind, not just for position 0, because rows are recycled. A
            // holder first used for the top row would otherwise keep the larger height when reused
            // further down.
            if (position == 0) {
                TableRow.LayoutParams param = new TableRow.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        (int) mContext.getResources().getDimension(R.dimen.photo_image_height_pos_first));
                holder.mRlImage.setLayoutParams(param);

            } else {
                TableRow.LayoutParams param = new TableRow.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        (int) mContext.getResources().getDimension(R.dimen.photo_image_height_pos_other));
                holder.mRlImage.setLayoutParams(param);
            }
            Picasso.get().load(model.getImage()).placeholder(R.drawable.loader).into(holder.mIvPhoto);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time. The owning fragment refreshes only
                    // through notifyDataSetChanged, which rebinds the rows and recaptures it.
                    listener.onItemClicked(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so an empty list shows no rows.
        return arrWallpaper.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvPhoto;
        TextView mTvName;
        RelativeLayout mRlImage;

        public ViewHolder(View v) {
            super(v);
            this.mIvPhoto = v.findViewById(R.id.ivPhoto);
            this.mTvName = v.findViewById(R.id.tvName);
            this.mRlImage = v.findViewById(R.id.rlImage);
        }
    }
}

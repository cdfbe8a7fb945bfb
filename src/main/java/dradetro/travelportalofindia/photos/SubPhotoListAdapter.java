/*
 * Feeds a RecyclerView with one square thumbnail for each PhotoDetail in the given list. Each row
 * inflates row_sub_photo_list, and Picasso loads the thumbnail URL, showing the loader drawable
 * while loading and on error. Tapping a row opens PhotosGallery with that item's full image URL
 * under the "imageArray" extra.
 */
package dradetro.travelportalofindia.photos;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import dradetro.travelportalofindia.R;
import dradetro.travelportalofindia.helper.SqaureImageView;

public class SubPhotoListAdapter extends RecyclerView.Adapter<SubPhotoListAdapter.ViewHolder> {

    private List<PhotoDetail> arrAlbumList;
    private Context context;

    public SubPhotoListAdapter(List<PhotoDetail> arrAlbumList, Context context) {
        this.arrAlbumList = arrAlbumList;
        this.context = context;
    }

    @Override
    public SubPhotoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_sub_photo_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubPhotoListAdapter.ViewHolder holder, final int position) {
        PhotoDetail photo = arrAlbumList.get(position);
        // Null entries still count in getItemCount but get no image request or click listener
        // here.
        if (photo != null) {
            Picasso.get().load(photo.getImg_thumb()).placeholder(R.drawable.loader).error(R.drawable.loader).into(holder.mIvPhoto);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PhotosGallery.class);
                    // The item is read from the list again at tap time using the captured bind
                    // position, and the full image URL is sent, not the thumbnail.
                    intent.putExtra("imageArray", arrAlbumList.get(position).getImg_url());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return arrAlbumList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        SqaureImageView mIvPhoto;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvPhoto = itemView.findViewById(R.id.ivPhoto);


        }

    }
}

/*
 * Lists the posts of one destination page as title rows. A tap starts DetailsActivity with the
 * post's id under the extra key "id". The adapter keeps the passed list itself, so a caller that
 * changes the list must notify the adapter.
 */
package dradetro.travelportalofindia.destination;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import dradetro.travelportalofindia.R;
import dradetro.travelportalofindia.latest.DetailsActivity;

/**
 * Shows one row per post title of a destination page. Tapping a row opens DetailsActivity for that
 * post.
 */
public class SubDestinationAdapter extends RecyclerView.Adapter<SubDestinationAdapter.ViewHolder> {

    private Context context;
    private int resource;
    private ArrayList<SubDestination.Content> arrContent;

    public SubDestinationAdapter(Context context, int resourceId, ArrayList<SubDestination.Content> objects) {
        this.arrContent = objects;
        this.context = context;
        resource = resourceId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the parent's context, while taps use the context from the constructor to
        // start the details screen.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(resource, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Held as final so the click listener below reads the content of this binding rather than
        // of a later one.
        final SubDestination.Content content = arrContent.get(position);
        holder.cat_head.setText(content.getPost_title());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, DetailsActivity.class).putExtra("id", content.getPost_id()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrContent.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView cat_head;

        public ViewHolder(View view) {
            super(view);
            // The row layout must hold a TextView with id txtCatHead.
            cat_head = view.findViewById(R.id.txtCatHead);
        }
    }
}

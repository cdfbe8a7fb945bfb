/*
 * Turns a list of AllDestination items into rows that show each heading, and opens
 * SubDestinationActivity for the tapped destination. The adapter keeps the caller's own list
 * object, so new items appear once the owner notifies it.
 */
package dradetro.travelportalofindia.destination;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import dradetro.travelportalofindia.R;
import dradetro.travelportalofindia.helper.AppConstantData;

public class AllDestinationAdapter extends RecyclerView.Adapter<AllDestinationAdapter.ViewHolder> {

    private Context context;
    private int resource;
    /**
     * The same list object the owner fills; getItemCount reads its size directly.
     */
    private ArrayList<AllDestination> arrDestination;

    public AllDestinationAdapter(Context context, int resourceId, ArrayList<AllDestination> objects) {
        this.arrDestination = objects;
        this.context = context;
        resource = resourceId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(resource, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,  int position) {

        final AllDestination destination = arrDestination.get(position);
        // A null entry binds no text and gets no click listener.
        if (destination != null) {
            // An empty heading leaves the text view with whatever text it was inflated or last
            // bound with.
            if (!AppConstantData.isStringNull(destination.getCatHead())) {
                holder.cat_head.setText(Html.fromHtml(destination.getCatHead()));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is stored in the shared static field and also passed as the "Post_id"
                    // extra, which SubDestinationActivity reads as its page id.
                    AppConstantData.post_id_destination = arrDestination.get(position).getId();
                    Intent intent = new Intent(context, SubDestinationActivity.class);
                    intent.putExtra("Post_id",destination.getId());
                    context.startActivity(intent);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return arrDestination.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView cat_count,cat_head;

        public ViewHolder(View view) {
            super(view);

            cat_head = view.findViewById(R.id.txtCatHead);
            cat_count = view.findViewById(R.id.txtCount);
        }
    }
}

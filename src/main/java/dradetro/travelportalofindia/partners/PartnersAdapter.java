/*
 * Shows a list of Partners in a RecyclerView, one row per entry, inflated from the layout resource
 * passed to the constructor. Each row's text view gets the partner name rendered through
 * Html.fromHtml. Tapping a row stores that partner's id in the shared
 * AppConstantData.post_id_partners field and opens its URL with an ACTION_VIEW intent, so the
 * system picks an app that can handle it. The list is held by reference: the owner fills it and
 * calls notifyDataSetChanged to refresh the rows.
 */
package dradetro.travelportalofindia.partners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import dradetro.travelportalofindia.R;
import dradetro.travelportalofindia.helper.AppConstantData;

public class PartnersAdapter extends RecyclerView.Adapter<PartnersAdapter.ViewHolder> {
    private ArrayList<Partners> arrPartners;
    private Context context;
    private int resource;

    public PartnersAdapter(Context context, int resource,  ArrayList<Partners> arrPartners) {
        this.arrPartners = arrPartners;
        this.context = context;
        this.resource = resource;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(this.resource, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Rows are read by position straight from the shared list; the adapter keeps no copy, so
        // getItemCount follows whatever the owner put there.
        final Partners partner = arrPartners.get(position);
        if (partner != null) {
            holder.mTvLinkName.setText(Html.fromHtml(partner.getLinkname()));

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConstantData.post_id_partners =partner.getLinkId();
                String url = partner.getLinkUrl();
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // context must be able to start activities; the fragment passes its host activity.
                context.startActivity(i);

            }
        });

    }

    @Override
    public int getItemCount() {
        return arrPartners.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvLinkName;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvLinkName = itemView.findViewById(R.id.tvLinkName);

        }
    }

}

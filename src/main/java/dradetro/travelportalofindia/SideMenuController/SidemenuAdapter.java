/*
 * Turns a list of SidemenuModel titles into side menu rows. Each row inflates the given layout and
 * shows its title in tvMenuName. A tap is reported to the listener as the row's index, so the
 * caller maps indexes back to menu actions.
 */
package dradetro.travelportalofindia.SideMenuController;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import dradetro.travelportalofindia.R;
import dradetro.travelportalofindia.helper.OnItemClickListener;

/**
 * Shows one row per menu title. A tap hands the row's position to the listener.
 */
public class SidemenuAdapter extends RecyclerView.Adapter<SidemenuAdapter.ViewHolder> {

    private Context context;
    private int resource;
    private ArrayList<SidemenuModel> arrList;
    private OnItemClickListener listener;

    public SidemenuAdapter(Context context, int resource, ArrayList<SidemenuModel> arrList, OnItemClickListener listener) {
        this.context = context;
        this.resource = resource;
        this.arrList = arrList;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent without attaching, so RecyclerView can add the row itself; the
        // layout must hold a TextView with id tvMenuName.
        View view = LayoutInflater.from(context).inflate(resource, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mTvName.setText(arrList.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position captured when this row was bound, which is an index into
                // arrList, for example 0 for the first title.
                listener.onItemClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvName;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tvMenuName);
        }
    }
}

/*
 * Adapter that shows categories as rows of a name and a post count in a RecyclerView. Tapping a
 * row records the category id in a shared static field and opens SubCategoryActivity, with the
 * name and id passed as extras. It reads the list it was given, so a caller that refills that list
 * must notify the adapter to show the change.
 */
package dradetro.travelportalofindia.categories;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import dradetro.travelportalofindia.R;
import dradetro.travelportalofindia.helper.AppConstantData;

public class AllCategoriesAdapter extends RecyclerView.Adapter<AllCategoriesAdapter.ViewHolder> {

    /**
     * Holds the caller's list by reference; the fragment clears and refills this same object.
     */
    private ArrayList<AllCategories> arrCategory;

    private Context context;
    private int resource;

    public AllCategoriesAdapter(Context c,int resource, ArrayList<AllCategories> a)
    {
        // The list must be non-null, because its size is read here.
        Log.v("arrCategory",""+a.size());
        arrCategory = a;
        context = c;
        this.resource = resource;
    }

    @Override
    public AllCategoriesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row layout passed in must contain txtCatHead and txtCount, which the view holder
        // looks up.
        View v = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        return new AllCategoriesAdapter.ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.cat_head.setText(arrCategory.get(position).getCat_name());

        holder.cat_count.setVisibility(View.VISIBLE);

        // A count of "12" is shown as "(12)".
        holder.cat_count.setText("("+ arrCategory.get(position).getCatCount() + ")");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The id goes to the shared static field as well as into the intent extras below.
                AppConstantData.post_id_cat = arrCategory.get(position).getCatId();

                Intent i = new Intent(context, SubCategoryActivity.class);
                i.putExtra("category_name", arrCategory.get(position).getCat_name());
                i.putExtra("category_id",arrCategory.get(position).getCatId());
                // Needs a context that can start activities; the fragment passes its activity.
                context.startActivity(i);



            }
        });
    }

    @Override
    public int getItemCount() {
        return arrCategory.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView cat_head, cat_count;

        public ViewHolder(View itemView) {
            super(itemView);
            cat_head = itemView.findViewById(R.id.txtCatHead);
            cat_count = itemView.findViewById(R.id.txtCount);

        }
    }
}

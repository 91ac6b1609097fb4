/*
 * Shows store sections as rows of image and name; tapping a row opens the products of that
 * section.
 */
package supercode.ps.supercode.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import supercode.ps.supercode.R;
import supercode.ps.supercode.activitys.ProductsActivity;
import supercode.ps.supercode.config.AppConfig;
import supercode.ps.supercode.lists.list_department;

public class department_adapter extends RecyclerView.Adapter<department_adapter.department_class> {

    /**
     * Sections in display order, kept as the caller passed them.
     */
    private ArrayList<list_department> mArr ;
    private Context context;

    public department_adapter(ArrayList<list_department> mArr2, Context context) {
        this.mArr = mArr2;
        this.context = context;
    }

    @Override
    public department_class onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_department, parent, false);
        return new department_class(view);
    }

    @Override
    public void onBindViewHolder(department_class holder, final int position) {
        // pos is the holder's current adapter position, used instead of the position argument.
        int pos = holder.getAdapterPosition();
        final list_department model = mArr.get(pos);
        // Section images come from a separate image_app/section folder, unlike product images.
        Picasso.with(context).load(AppConfig.Server + AppConfig.Folder + "image_app/section/" + model.getImg_name()).into(holder.img);
        holder.department_name.setText(model.getSection_name());
        // The click opens ProductsActivity with the section's id under the SectionID extra key. No
        // new-task flag is set, so context is expected to be an Activity.
        holder.cli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent= new Intent(context,ProductsActivity.class);
                intent.putExtra("SectionID",model.getSection_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mArr.size();
    }

    /**
     * Holder for one row_department row. The name lives in the view with id text, and cli is the
     * tappable layout.
     */
    protected class department_class extends RecyclerView.ViewHolder {
        TextView department_name;
        ImageView img;
        RelativeLayout cli;

        public department_class(View itemView) {
            super(itemView);
            department_name = itemView.findViewById(R.id.text);
            img = itemView.findViewById(R.id.img);
            cli=itemView.findViewById(R.id.cli);

        }

    }

}

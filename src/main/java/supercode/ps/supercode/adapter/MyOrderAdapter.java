/*
 * Shows the user's past orders as rows of date, sum, tax, total and a status label, reading each
 * row straight from the list passed in.
 */
package supercode.ps.supercode.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import supercode.ps.supercode.R;
import supercode.ps.supercode.lists.list_my_order;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.order_detels> {

    /**
     * Orders in display order; getItemCount and binding both read this list directly.
     */
    private ArrayList<list_my_order> mArr ;
    private Context context;

    public MyOrderAdapter(List<list_my_order> list_my_orders, Context context) {
        // The list is cast, so the caller must pass an ArrayList; any other List type throws
        // ClassCastException here.
        mArr= (ArrayList<list_my_order>) list_my_orders;
        this.context = context;
    }

    @Override
    public order_detels onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_order, parent, false);
        return new order_detels(view);
    }

    @Override
    public void onBindViewHolder(order_detels holder, final int position) {
        int pos = holder.getAdapterPosition();
        final list_my_order model = mArr.get(pos);
        // In this row, the item_name view holds the order date.
        holder.item_name.setText(model.getOrder_date());
        holder.sum.setText(model.getSum());
        holder.tax.setText(model.getTax());
        holder.all_sum.setText(model.getAll_sum());
        // Status codes "1" to "4" each map to a fixed label, and any other value sets no text, so
        // a recycled row keeps the label it showed before. getStatus_item must not return null.
        if (model.getStatus_item().equals("1"))
            holder.status_my_order.setText("قيد المراجعة");
        else if (model.getStatus_item().equals("2"))
            holder.status_my_order.setText("قيد التنفيذ");
        else if (model.getStatus_item().equals("3"))
            holder.status_my_order.setText("جاري التوصيل");
        else if (model.getStatus_item().equals("4"))
            holder.status_my_order.setText("تم الإستلام");


    }

    @Override
    public int getItemCount() {
        return mArr.size();
    }

    /**
     * Holder caching the five TextViews of row_order.
     */
    protected class order_detels extends RecyclerView.ViewHolder {
        TextView item_name, sum, tax, all_sum,status_my_order;

        public order_detels(View itemView) {
            super(itemView);
            item_name = itemView.findViewById(R.id.item_name);
            sum = itemView.findViewById(R.id.sum);
            tax = itemView.findViewById(R.id.tax);
            all_sum = itemView.findViewById(R.id.all_sum);
            status_my_order=itemView.findViewById(R.id.status_my_order);
        }
    }

}

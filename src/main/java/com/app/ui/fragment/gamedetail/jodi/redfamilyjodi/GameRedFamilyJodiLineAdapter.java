/*
 * Shows the fragment's bid lines, one row each as "NUMBER: n , POINTS: p", and reports taps on a
 * row's delete icon to the item-click listener with the row position. It keeps the list it was
 * built with, so later changes appear after notifyDataSetChanged.
 */
package com.app.ui.fragment.gamedetail.jodi.redfamilyjodi;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.LineModel;
import com.base.BaseRecycleAdapter;

import java.util.ArrayList;

public class GameRedFamilyJodiLineAdapter extends AppBaseRecycleAdapter {

    Context context;
    ArrayList<LineModel> data;

    public GameRedFamilyJodiLineAdapter(Context context, ArrayList<LineModel> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_myline));
    }

    @Override
    public int getDataCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends BaseViewHolder {

        ImageView ivDelete;
        TextView tvCount, tvData;
        LinearLayout llTop, llMid;

        public ViewHolder(View itemView) {
            super(itemView);
            llTop = itemView.findViewById(R.id.llTop);
            llMid = itemView.findViewById(R.id.llMid);
            tvCount = itemView.findViewById(R.id.tvCount);
            ivDelete = itemView.findViewById(R.id.ivDelete);
            tvData = itemView.findViewById(R.id.tvData);
        }

        @Override
        public void setData(int position) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so each row gets a 5-pixel bottom margin.
            params.setMargins(0, 0, 0, 5);
            llTop.setLayoutParams(params);

            tvCount.setText("");
            tvData.setText("NUMBER: " + data.get(position).getNumber() + " , POINTS: " + data.get(position).getPoint());
            // The position is stored on every bind, so a recycled row reports its current position
            // in onClick.
            ivDelete.setTag(position);
            ivDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            performItemClick((int) v.getTag(), v);
        }

    }

    /**
     * Plain sum of points without the family count, e.g. 20 and 10 give 30.0.
     */
    public Double getTotal() {
        double total = 0.0;
        for (int i = 0; i < data.size(); i++) {
            total += (Double.parseDouble(data.get(i).getPoint()));
        }

        return total;
    }

    /**
     * Returns a new list holding the same LineModel objects, so adding to or removing from it
     * leaves the adapter's list unchanged.
     */
    public ArrayList placeBidData() {
        ArrayList<LineModel> data1 = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            data1.add(data.get(i));
        }

        return data1;
    }
}

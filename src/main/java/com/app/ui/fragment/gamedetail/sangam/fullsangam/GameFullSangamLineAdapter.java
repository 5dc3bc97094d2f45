/*
 * Shows the fragment's bid rows, one item_myline row per SangamModel, each with its open panna,
 * close panna, points and a delete icon. The list is kept by reference, so changes the fragment
 * makes appear after notifyDataSetChanged. A delete click is passed on through performItemClick
 * with the row position stored in the icon's tag. getTotal sums the points for the displayed
 * total, and placeBidData hands a copy of the list to the bid submit.
 */
package com.app.ui.fragment.gamedetail.sangam.fullsangam;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.SangamModel;
import com.base.BaseRecycleAdapter;

import java.util.ArrayList;

public class GameFullSangamLineAdapter extends AppBaseRecycleAdapter {
    Context context;
    ArrayList<SangamModel> data;

    public GameFullSangamLineAdapter(Context context, ArrayList<SangamModel> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_myline));
    }

    @Override
    public int getDataCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        LinearLayout llTop, llMid;
        TextView tvCount, tvData;
        ImageView ivDelete;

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

            // Each row gets full width and a 5-pixel bottom margin; the count label is left blank.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params1.setMargins(0, 0, 0, 5);

            llTop.setLayoutParams(params1);
            tvCount.setText("");
            tvData.setText("OPEN PANNA: "+data.get(position).getOpenNumber()+" ,CLOSE PANNA: "+data.get(position).getCloseNumber()+" , POINTS: "+data.get(position).getPoint());


            // The tag carries the bound position so onClick can report which row's delete was
            // pressed.
            ivDelete.setTag(position);
            ivDelete.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            performItemClick((Integer) v.getTag(), v);
        }
    }

    /**
     * Adds up points parsed as doubles. An empty list gives 0.0, and a point that isn't numeric
     * throws.
     */
    public Double getTotal() {
        double total_bid = 0;
        for (int i = 0; i < data.size(); i++) {

            total_bid = total_bid + (Double.parseDouble(data.get(i).getPoint()));

        }
        return total_bid;
    }

    /**
     * Returns a new list with the same model objects in the same order; changing the copy leaves
     * data as it is.
     */
    public ArrayList placeBidData() {
        ArrayList<SangamModel> userNumbers = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            userNumbers.add(data.get(i));
        }
        return userNumbers;
    }
}

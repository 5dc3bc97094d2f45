/*
 * Shows each LineModel of the list it was given as one row with its number and points. Taps on a
 * row's delete icon go back through performItemClick with the row position read from the icon's
 * tag. The fragment passes its own dataModel, so the rows follow that list after each notify.
 */
package com.app.ui.fragment.gamedetail.jodi.familyjodi;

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

public class GameFamilyJodiLineAdapter extends AppBaseRecycleAdapter {
    ArrayList<LineModel> data;
    Context context;

    public GameFamilyJodiLineAdapter(Context context, ArrayList<LineModel> data) {
        this.context = context;
        this.data = data;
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
            // Each bind resets llTop to full width and wrapped height with a 5-pixel bottom
            // margin, and blanks tvCount.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 5);
            llTop.setLayoutParams(params);
            tvCount.setText("");
            tvData.setText("NUMBER: " + data.get(position).getNumber() + " , POINTS: " + data.get(position).getPoint());
            // The tag is set again on every bind, so a recycled row reports its current position,
            // which onClick casts back to an int.
            ivDelete.setTag(position);
            ivDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            performItemClick((int) view.getTag(), view);
        }
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_myline));
    }

    @Override
    public int getDataCount() {
        // A null list counts as zero rows.
        return (data == null) ? 0 : data.size();
    }

    /**
     * Sums the raw points without the family count, unlike the fragment's getTotal.
     */
    public Double getTotal() {
        double sum = 0;
        for (int i = 0; i < data.size(); i++) {
            sum += Double.parseDouble(data.get(i).getPoint());
        }
        return sum;
    }

    /**
     * Returns a new list holding the same LineModel objects, so changing the list does not touch
     * the adapter's data.
     */
    public ArrayList placeBidData() {
        ArrayList<LineModel> userNumbers = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            userNumbers.add(data.get(i));
        }
        return userNumbers;
    }
}

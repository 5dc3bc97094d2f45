/*
 * Shows the fragment's added bet lines in a RecyclerView, one row per LineModel with its number
 * and points, and reports taps on a row's delete icon through performItemClick with that row's
 * position. The adapter keeps the list it was built with, so rows change when the owner edits that
 * list and calls notifyDataSetChanged. getTotal and placeBidData read the same list.
 */
package com.app.ui.fragment.gamedetail.patti.sadp;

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

public class GameSingleAnkDPLineAdapter extends AppBaseRecycleAdapter {

    ArrayList<LineModel> data;
    Context context;

    public GameSingleAnkDPLineAdapter(Context context, ArrayList<LineModel> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_myline));
    }

    @Override
    public int getDataCount() {
        // A null list shows no rows instead of failing.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        LinearLayout llTop, llMid;

        TextView tvCount;

        ImageView ivDelete;
        TextView tvData;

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

            // New params are built on every bind, giving each row's top layout full width and a 5
            // pixel bottom gap.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 5);
            llTop.setLayoutParams(params);

            // The count text is blanked on every bind, so a recycled row never shows an old count.
            tvCount.setText("");
            tvData.setText("NUMBER: "+data.get(position).getNumber() +" , POINTS: "+data.get(position).getPoint());

            // The position is stored as the icon's tag so onClick can read it back as an Integer
            // when the icon is tapped.
            ivDelete.setTag(position);
            ivDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            performItemClick((Integer) v.getTag(), v);
        }
    }

    /**
     * Adds up the raw points of every line without multiplying by patti count. A point text that
     * is not a number makes parseDouble throw NumberFormatException.
     */
    public Double getTotal() {
        double sum = 0;
        for (int i = 0; i < data.size(); i++) {
            sum += Double.parseDouble(data.get(i).getPoint());
        }
        return sum;
    }

    /**
     * Returns a new list holding the same LineModel objects, so removing from it leaves the
     * adapter's rows unchanged.
     */
    public ArrayList placeBidData() {
        ArrayList<LineModel> userNumbers = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            userNumbers.add(data.get(i));
        }
        return userNumbers;
    }
}

/*
 * Shows the bid lines a user has added as rows of number and points, each with a delete icon. The
 * adapter reads the list it was given, not a copy, so the owner's edits appear once it is told the
 * data changed. A tap on a row's delete icon hands that row's position and view to
 * performItemClick.
 */
package com.app.ui.fragment.gamedetail.patti.sasp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.LineModel;
import com.base.BaseRecycleAdapter;

import java.util.ArrayList;

public class GameSingleAnkLineAdapter extends AppBaseRecycleAdapter {


    Context context;
    ArrayList<LineModel> data;

    public GameSingleAnkLineAdapter(Context context, ArrayList<LineModel> data) {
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

    /**
     * Sums the raw points of all lines as doubles, without the patti multiplier the fragment's
     * getTotal applies; e.g. points "20" and "10" give 30.0. It needs data non-null and each point
     * parseable as a number, or it throws.
     */
    public Double getTotal() {
        Double price = 0d;
        for (int i = 0; i < data.size(); i++) {
            price = price + Double.parseDouble(data.get(i).getPoint());
        }
        return price;
    }
    /**
     * Returns a new list holding the same LineModel objects, so callers may resize it without
     * touching the adapter's list, but edits to an entry show in both.
     */
    public ArrayList placeBidData() {
        ArrayList<LineModel> userNumbers= new ArrayList<LineModel>();
        for (int i = 0; i < data.size(); i++) {
            userNumbers.add(data.get(i));
        }
        return userNumbers;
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
        public void onClick(View v) {
            // The tag is the row position stored in setData, so only views given an Integer tag
            // may use this listener.
            performItemClick((Integer) v.getTag(), v);
        }


        @Override
        public void setData(int position) {
            // The layout params are rebuilt on each bind: full width, wrap height and a 5-pixel
            // bottom gap between rows.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0,0,0, 5);
            llTop.setLayoutParams(params);
            tvCount.setText("");
            tvData.setText("NUMBER: "+data.get(position).getNumber() + " , POINTS: " + data.get(position).getPoint());
            // Stores the bound position so onClick knows which row's icon was tapped.
            ivDelete.setTag(position);
            ivDelete.setOnClickListener(this);
        }



    }
}

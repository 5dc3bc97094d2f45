/*
 * Binds the fragment's list of LineModel entries to rows that show each line's number and points
 * along with a delete icon. Tapping the icon reports that row's position through performItemClick,
 * which GameCycleFragment handles by removing the line. getTotal and placeBidData read the same
 * list the fragment passes in.
 */
package com.app.ui.fragment.gamedetail.cycle;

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

public class GameCycleLineAdapter extends AppBaseRecycleAdapter {

    Context context;
    ArrayList<LineModel> data;

    public GameCycleLineAdapter(Context context, ArrayList<LineModel> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_myline));
    }

    @Override
    public int getDataCount() {
        // A null list shows as an empty list instead of throwing.
        return (data == null) ? 0 : data.size();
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
        public void setData(final int pos) {

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only a 5-pixel bottom margin is set, which separates the rows.
            layoutParams.setMargins(0, 0, 0, 5);
            llTop.setLayoutParams(layoutParams);
            tvCount.setText("");

            tvData.setText("NUMBER: "+data.get(pos).getNumber()+" , POINTS: "+data.get(pos).getPoint());
            // The tag holds the bound position; onClick reads it back as the clicked position.
            ivDelete.setTag(pos);
            ivDelete.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            performItemClick((int) view.getTag(), view);
        }
    }

    /**
     * Each line's points are multiplied by 10, so lines of "15" and "12.5" give 150 + 125 = 275.
     * Points that are not numeric make parseDouble throw.
     */
    public Double getTotal() {
        double total = 0;
        for (int i = 0; i < data.size(); i++) {
            double points = Double.parseDouble(data.get(i).getPoint());
            total += points * 10.0;
        }
        return total;
    }

    /**
     * Returns a new list holding the same LineModel objects; the fragment uses only its size to
     * check whether any lines exist.
     */
    public ArrayList placeBidData() {
        ArrayList<LineModel> userNumbers = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            userNumbers.add(data.get(i));
        }
        return userNumbers;
    }

}

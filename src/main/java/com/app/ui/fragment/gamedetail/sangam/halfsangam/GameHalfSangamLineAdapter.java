/*
 * Adapter that lists half-sangam entries, one row each, from the list it was given. Every row
 * shows the open number, close number and points, and its delete icon reports the row position
 * through performItemClick. The fragment also uses it to total the points and to copy the entries
 * before submitting.
 */
package com.app.ui.fragment.gamedetail.sangam.halfsangam;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.SangamModel;
import com.base.BaseRecycleAdapter;

import java.util.ArrayList;

public class GameHalfSangamLineAdapter extends AppBaseRecycleAdapter {
    Context context;
    ArrayList<SangamModel> data;

    public GameHalfSangamLineAdapter(Context context, ArrayList<SangamModel> data) {
        this.context = context;
        this.data = data;

    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_myline));
    }

    @Override
    public int getDataCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    /**
     * Parses each entry's points as a double and adds them; points "10" and "25" give 35.0.
     */
    public Double getTotal() {
        double sum = 0.0;
        for (int i = 0; i < data.size(); i++) {
            sum = sum + Double.parseDouble(data.get(i).getPoint());
        }
        return sum;
    }


    /**
     * Returns a new list holding the same entry objects, so changes to it do not change the
     * adapter's rows.
     */
    public ArrayList placeBidData() {
        ArrayList<SangamModel> userNumbers = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            userNumbers.add(data.get(i));
        }
        return userNumbers;
    }

    public class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {
        LinearLayout llTop,llMid;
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

            // New layout params are set on every bind, giving each row full width and a 5-pixel
            // bottom margin.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param.setMargins(0, 0, 0, 5);
            llTop.setLayoutParams(param);

            tvCount.setText("");
            tvData.setText(
                    "OPEN DIGIT: " + data.get(position).getOpenNumber() +
                            " ,CLOSE PANNA: " + data.get(position).getCloseNumber() +
                            " , POINTS: " + data.get(position).getPoint()
            );
            // The position is stored at bind time and read back in onClick to identify the row.
            ivDelete.setTag(position);
            ivDelete.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            performItemClick((int) v.getTag(), v);
        }
    }
}

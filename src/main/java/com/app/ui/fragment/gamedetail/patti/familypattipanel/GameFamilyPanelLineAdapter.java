/*
 * Shows each LineModel as a row reading "NUMBER: n , POINTS: p" with a delete icon. A click on the
 * icon reads the row position stored in its tag and passes it to performItemClick, where the
 * listener the caller attached receives it. The adapter holds the caller's list itself rather than
 * a copy, so edits to that list show after a notify. placeBidData returns a new list of the same
 * LineModel objects.
 */
package com.app.ui.fragment.gamedetail.patti.familypattipanel;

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

public class GameFamilyPanelLineAdapter extends AppBaseRecycleAdapter {

    /**
     * The caller's list, kept by reference; the row count and the row contents both read from it.
     */
    ArrayList<LineModel> data;

    Context context;

    public GameFamilyPanelLineAdapter(Context context, ArrayList<LineModel> data) {
        this.context = context;
        this.data = data;
    }

    public class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        TextView tvCount, tvData;
        LinearLayout llTop, llMid;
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
        public void setData(int arrayPosition) {
            LinearLayout.LayoutParams llTopChild = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llTopChild.setMargins(0, 0, 0, 5);
            llTop.setLayoutParams(llTopChild);

            tvCount.setText("");
            tvData.setText("NUMBER: " + data.get(arrayPosition).getNumber() + " , POINTS: " + data.get(arrayPosition).getPoint());

            // The tag carries the bind-time position to onClick.
            ivDelete.setTag(arrayPosition);
            ivDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            performItemClick(position, v);
        }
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

    /**
     * Shallow copy: a new list holding the same LineModel objects, so removing from it leaves the
     * adapter's rows untouched.
     */
    public ArrayList placeBidData() {
        ArrayList<LineModel> gameNumbers = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            gameNumbers.add(data.get(i));
        }

        return gameNumbers;
    }
}

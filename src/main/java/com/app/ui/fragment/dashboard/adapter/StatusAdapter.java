/*
 * Shows a list of plain strings as item_market_status rows, one text per row. updateData replaces
 * the list and rebinds everything, and setData writes one string into a recycled row. A tap on the
 * text sends its stored position to performItemClick.
 */
package com.app.ui.fragment.dashboard.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;

import java.util.ArrayList;

public class StatusAdapter extends AppBaseRecycleAdapter {

    Activity activity;
    /**
     * The caller's list, kept by reference. It is null until updateData runs, so the row count is
     * zero before then.
     */
    ArrayList<String> dataList;

    public StatusAdapter(Activity activity) {
        this.activity = activity;
    }

    public void updateData(ArrayList<String> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_market_status));
    }

    private class ViewHolder extends BaseViewHolder {

        private LinearLayout llTop;
        private TextView tvMarketStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            llTop = itemView.findViewById(R.id.llTop);
            tvMarketStatus = itemView.findViewById(R.id.tvMarketStatus);

        }

        @Override
        public void setData(final int position) {
            final String dataModel = dataList.get(position);
            // Null entries are skipped, leaving the reused row's previous text in place.
            if (dataModel == null) {
                return;
            }

            // The row fills the parent's width, with margins of 5 pixels on every side.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.setMargins(5, 5, 5, 5);

            llTop.setLayoutParams(param);

            tvMarketStatus.setText("" + dataModel);

            // The position is tagged at bind time so that onClick can read it back without a
            // lookup.
            tvMarketStatus.setTag(position);
            tvMarketStatus.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            performItemClick((int) v.getTag(), v);
        }
    }

    @Override
    public int getDataCount() {
        return dataList == null ? 0 : dataList.size();
    }
}

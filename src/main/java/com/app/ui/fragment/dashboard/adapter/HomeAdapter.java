/*
 * Binds a list of MarketModel entries into item_home rows, each showing a market's name, open and
 * close times, status and result, plus a play control. updateData supplies the list and triggers a
 * full rebind, getDataCount sizes it, and setData fills one recycled row. A tap on the play
 * control carries the row position, stored in the view tag, back to performItemClick.
 */
package com.app.ui.fragment.dashboard.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.MarketModel;

import java.util.ArrayList;

public class HomeAdapter extends AppBaseRecycleAdapter {

    Activity activity;
    /**
     * Kept by reference from updateData. It stays null until the first call, and getDataCount
     * reports zero rows until then.
     */
    ArrayList<MarketModel> dataList;

    public HomeAdapter(Activity activity) {
        this.activity = activity;
    }

    public void updateData(ArrayList<MarketModel> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_home));
    }

    private class ViewHolder extends BaseViewHolder {

        private CardView clTop;
        private TextView tvGameName, tvOpenBidsTime;

        private TextView tvCloseBidsTime;
        private TextView tvPlay;
        private TextView tvBidStatus, tvBid;

        public ViewHolder(View itemView) {
            super(itemView);
            clTop = itemView.findViewById(R.id.clTop);
            tvPlay = itemView.findViewById(R.id.tvPlay);
            tvOpenBidsTime = itemView.findViewById(R.id.tvOpenBidsTime);
            tvCloseBidsTime = itemView.findViewById(R.id.tvCloseBidsTime);
            tvGameName = itemView.findViewById(R.id.tvGameName);
            tvBid = itemView.findViewById(R.id.tvBid);
            tvBidStatus = itemView.findViewById(R.id.tvBidStatus);

        }

        @Override
        public void setData(final int position) {
            // A null entry returns early, so the recycled row keeps whatever an earlier binding
            // put in it.
            final MarketModel dataModel = dataList.get(position);
            if (dataModel == null) {
                return;
            }

            // The card fills the parent's width, with margins of 5 pixels on every side.
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            param.setMargins(5, 5, 5, 5);

            clTop.setLayoutParams(param);

            // Concatenating with "" turns a null value into the text "null" instead of throwing.
            tvOpenBidsTime.setText("" + dataModel.getOpen_at());
            tvCloseBidsTime.setText("" + dataModel.getClose_at());
            tvBidStatus.setText("" + dataModel.getMarketstatus());

            // A null result falls back to fixed text, so a reused row never shows the previous
            // market's result.
            if (dataModel.getResult() != null) {
                tvBid.setText("" + dataModel.getResult());
            } else {
                tvBid.setText("XXX-XX-XXX");
            }

            tvGameName.setText("" + dataModel.getName());

            // Hide the play button once bidding is closed for the day
            if ("Bid is Closed For Today".equals(dataModel.getMarketstatus())) {
                updateViewVisibitity(tvPlay, View.GONE);
            } else {
                // Visibility is set in both branches because a reused row may still be GONE from a
                // closed market. Any other status text, including null, shows the button, since
                // the match is exact.
                updateViewVisibitity(tvPlay, View.VISIBLE);
            }

            // The position is stored at bind time. onClick unboxes it, so the tag must stay an
            // Integer.
            tvPlay.setTag(position);
            tvPlay.setOnClickListener(this);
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

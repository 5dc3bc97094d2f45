/*
 * Binds bet history entries to row cards in a RecyclerView, reading from the list that the owning
 * fragment passes in. That list is kept by reference, so new rows show up after the fragment adds
 * to it and notifies the adapter. getDataCount reports its size, or 0 when it is null. Each row
 * shows a 1-based number, the market name and type, the bid, the game type and the winning amount,
 * on alternating background colours.
 */
package com.app.ui.fragment.navmenu.bethistory.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.BetHistoryModel;
import com.base.BaseRecycleAdapter;

import java.util.ArrayList;

public class BetHistoryAdapter extends AppBaseRecycleAdapter {

    Activity activity;
    /**
     * The same list object the fragment fills; the adapter never copies it.
     */
    ArrayList<BetHistoryModel> dataList;

    public BetHistoryAdapter(Activity activty, ArrayList<BetHistoryModel> dataList) {
        this.activity = activty;
        this.dataList = dataList;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_bet_history));
    }

    @Override
    public int getDataCount() {
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    private class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private TextView tvMarketType, tvFamilyNumber, tvPoint, tvCreateDate, tvSrNo, tvMarketName,
                tvGameType, tvBid, tvWinningAmount;

        private CardView clView;
        private RelativeLayout rlTop;

        public ViewHolder(View itemView) {
            super(itemView);
            rlTop = itemView.findViewById(R.id.rlTop);
            clView = itemView.findViewById(R.id.clView);
            tvSrNo = itemView.findViewById(R.id.tvSrNo);
            tvFamilyNumber = itemView.findViewById(R.id.tvFamilyNumber);
            tvMarketName = itemView.findViewById(R.id.tvMarketName);
            tvGameType = itemView.findViewById(R.id.tvGameType);
            tvBid = itemView.findViewById(R.id.tvBid);
            tvPoint = itemView.findViewById(R.id.tvPoint);
            tvWinningAmount = itemView.findViewById(R.id.tvWinningAmount);
        }

        @Override
        public void setData(int position) {
            // A null entry returns before any view is set.
            BetHistoryModel model = dataList.get(position);
            if (model == null) {
                return;
            }

            // Even positions are gray and odd ones white, so rows alternate: positions 0 and 2 are
            // gray, 1 and 3 white.
            if (position % 2 == 0) {
                clView.setBackgroundColor(activity.getResources().getColor(R.color.color_gray2));
            } else {
                clView.setBackgroundColor(activity.getResources().getColor(R.color.color_white));
            }

            // The addition runs before the string join, so position 4 shows "5".
            tvSrNo.setText(position + 1 + "");
            String marketName = model.getMarket_name()+" / "+model.getMarket_type();
            tvMarketName.setText(marketName);

            // Family number and point are joined as "family: point".
            String bid = model.getFamily_number()+": "+model.getPoint();
            tvBid.setText(bid);

            tvGameType.setText("" + model.getGame_type());
            tvWinningAmount.setText("" + model.getWin_amount());

            // The position is stored as the tag so that onClick can read it back and pass it to
            // performItemClick.
            rlTop.setTag(position);
            rlTop.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The cast works because setData always stores an Integer tag before setting this
            // listener.
            int pos = (int) v.getTag();
            performItemClick(pos, v);
        }
    }
}

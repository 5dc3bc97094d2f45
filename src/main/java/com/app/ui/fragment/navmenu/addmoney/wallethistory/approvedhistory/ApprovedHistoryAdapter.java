/*
 * Binds each approved wallet history entry to an item_wallet_history row showing a 1-based serial
 * number, amount, status, username and creation date, with gray and white backgrounds alternating.
 * The adapter keeps the same list object the fragment passes in. The fragment fills that list and
 * calls notifyDataSetChanged to show new rows, and the row count follows the list's size.
 */
package com.app.ui.fragment.navmenu.addmoney.wallethistory.approvedhistory;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.WalletHistoryModel;
import com.base.BaseRecycleAdapter;

import java.util.ArrayList;

public class ApprovedHistoryAdapter extends AppBaseRecycleAdapter {
    Activity activity;
    /**
     * The very list object the caller holds and later appends to; getDataCount treats null as an
     * empty list.
     */
    ArrayList<WalletHistoryModel> dataList;


    public ApprovedHistoryAdapter(Activity activity, ArrayList<WalletHistoryModel> dataList) {
        super();
        this.activity = activity;
        this.dataList = dataList;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_wallet_history));
    }

    @Override
    public int getDataCount() {
        return (this.dataList == null) ? 0 : this.dataList.size();
    }

    private class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {
        private RelativeLayout rlTop;
        private CardView clView;
        private TextView tvSrNo;
        private TextView tvAmount;
        private TextView tvStatus;
        private TextView tvUserName;
        private TextView tvCreateDate;

        public ViewHolder(View itemView) {
            super(itemView);
            rlTop = itemView.findViewById(R.id.rlTop);
            clView = itemView.findViewById(R.id.clView);
            tvSrNo = itemView.findViewById(R.id.tvSrNo);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvCreateDate = itemView.findViewById(R.id.tvCreateDate);
        }

        @Override
        public void setData(int position) {
            // A null entry returns before any view is set, so the recycled row keeps whatever it
            // showed last.
            WalletHistoryModel dataModel = dataList.get(position);
            if (dataModel == null) {
                return;
            }

            // Even positions are gray and odd ones white, so the first row (position 0, shown as
            // 1) is gray.
            if (position % 2 == 0) {
                clView.setBackgroundColor(activity.getResources().getColor(R.color.color_gray2));
            } else {
                clView.setBackgroundColor(activity.getResources().getColor(R.color.color_white));
            }

            // Concatenating with an empty string passes text, so setText shows the number instead
            // of reading position + 1 as a string resource id.
            tvSrNo.setText("" + (position + 1));
            tvAmount.setText("" + dataModel.getAmount());
            tvStatus.setText("" + dataModel.getStatus());
            tvUserName.setText("" + dataModel.getUsername());
            tvCreateDate.setText("" + dataModel.getCreate_date());
        }


        @Override
        public void onClick(View v) {
            // The row's position is read back from the clicked view's tag and handed to the base
            // adapter's click dispatch.
            performItemClick((int) v.getTag(), v);
        }
    }

}

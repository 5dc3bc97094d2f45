/*
 * Binds a list of wallet transactions to the rows of a recycler view, using one item layout per
 * transaction. The adapter keeps the caller's list by reference. The owning fragment can therefore
 * add to that list and call notifyDataSetChanged without building a new adapter. The base adapter
 * calls getViewHolder to create rows, getDataCount for the size, and setData with a position to
 * fill each row.
 */
package com.app.ui.fragment.navmenu.addmoney.wallethistory;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.WalletTransactionDataModel;
import com.base.BaseRecycleAdapter;

import java.util.ArrayList;

public class WalletHistoryAdapter extends AppBaseRecycleAdapter {
    Activity activity;
    ArrayList<WalletTransactionDataModel> dataList;

    public WalletHistoryAdapter(Activity activity, ArrayList<WalletTransactionDataModel> dataList) {
        this.activity = activity;
        this.dataList = dataList;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_wallet_tran_history));
    }

    @Override
    public int getDataCount() {
        // A null list counts as zero rows rather than failing.
        return (dataList == null ? 0 : dataList.size());
    }

    private class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {
        private RelativeLayout rlTop;
        private CardView clView;
        private TextView tvSrNo, tvTransactionType, tvDescription, tvStatus, tvAmount, tvDate;

        public ViewHolder(View itemView) {
            super(itemView);
            rlTop=itemView.findViewById(R.id.rlTop);
            clView = itemView.findViewById(R.id.clView);
            tvSrNo = itemView.findViewById(R.id.tvSrNo);
            tvTransactionType = itemView.findViewById(R.id.tvTransactionType);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvDate = itemView.findViewById(R.id.tvDate);

        }

        @Override
        public void setData(int i) {

           // A null entry returns early, so the recycled row keeps whatever values it showed
           // before.
           WalletTransactionDataModel dataModel = dataList.get(i);
            if (dataModel == null) {
                return;
            }

            // alternate row colours
            if (i%2==0){
                clView.setBackgroundColor(activity.getResources().getColor(R.color.color_gray2));
            }else {
                clView.setBackgroundColor(activity.getResources().getColor(R.color.color_white));
            }

            // The serial number is the one-based position, so position 0 shows 1. It follows list
            // order, not any id from the server.
            tvSrNo.setText("" + (i + 1));
            tvTransactionType.setText("" + dataModel.getTransaction_type());
            tvAmount.setText("" + dataModel.getAmount());
            tvStatus.setText("" + dataModel.getStatus());
            tvDescription.setText("" + dataModel.getOther_info());
            tvDate.setText("" + dataModel.getCreate_date());

        }


        @Override
        public void onClick(View v) {
            // The position is read from the clicked view's tag, which must hold an Integer for the
            // cast to work. performItemClick passes it on through the base adapter.
            performItemClick((int) v.getTag(), v);
        }


    }
}

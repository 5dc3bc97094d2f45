/*
 * Binds fund history records to RecyclerView rows for the pending tab, using the same
 * item_fund_history layout and the same five fields as the approved list. The fragment supplies
 * data through updateData, getDataCount reads the size of that data for the base adapter, and each
 * ViewHolder reads its record by position from it.
 */
package com.app.ui.fragment.navmenu.fundhistory;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.FundHistoryDataModel;

import java.util.ArrayList;

public class PendingFundHistoryAdapter extends AppBaseRecycleAdapter {
    Activity activity;
    /**
     * Null until the first updateData call; getDataCount then reports zero, so the list starts out
     * blank.
     */
    ArrayList<FundHistoryDataModel> dataList;
    public PendingFundHistoryAdapter(Activity activity) {
        this.activity=activity;
    }

    /**
     * Stores the caller's list reference as is, then triggers a full rebind of all rows.
     */
    public void updateData(ArrayList<FundHistoryDataModel> dataList){
        this.dataList=dataList;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder getViewHolder() {
        View view = inflateLayout(R.layout.item_fund_history);
        return new ViewHolder(view);
    }

    @Override
    public int getDataCount() {
        return dataList==null?0:dataList.size();
    }

    private class ViewHolder extends BaseViewHolder {
        private RelativeLayout rlTop;
        private TextView tvUserId;
        private TextView tvAmount;
        private TextView tvStatus;
        private TextView tvUserName;
        private TextView tvCreateDate;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rlTop=itemView.findViewById(R.id.rlTop);
            this.tvUserId=itemView.findViewById(R.id.tvUserId);
            this.tvAmount=itemView.findViewById(R.id.tvAmount);
            this.tvStatus=itemView.findViewById(R.id.tvStatus);
            this.tvUserName=itemView.findViewById(R.id.tvUserName);
            this.tvCreateDate=itemView.findViewById(R.id.tvCreateDate);
        }

        @Override
        public void setData(int position) {

            // A null entry returns early, leaving the recycled row with the values of whatever
            // item it held before.
            FundHistoryDataModel dataModel=dataList.get(position);
            if (dataModel==null)
                return;
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT

            );
            // The margins are 10 px per side, because setMargins takes pixels; new params are set
            // on every bind.
            params.setMargins(10,10,10,10);
            rlTop.setLayoutParams(params);


            // The empty-string prefix converts each value to text, so a null getter result shows
            // as the word null.
            tvUserId.setText(""+dataModel.getUser_id());
            tvAmount.setText(""+dataModel.getAmount());
            tvStatus.setText(""+dataModel.getStatus());
            tvUserName.setText(""+dataModel.getUsername());
            tvCreateDate.setText(""+dataModel.getCreate_date());

        }

        @Override
        public void onClick(View v) {
            // Reads the row position from the clicked view's tag, which must be an Integer, and
            // forwards it to performItemClick.
            performItemClick(((Integer) v.getTag()), v);
        }
    }
}

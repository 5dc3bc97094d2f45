/*
 * Binds game rate rows for the base recycler adapter. updateData stores the list and redraws, and
 * getDataCount reports its size. Each ViewHolder fills one row and forwards row taps with their
 * position.
 */
package com.app.ui.fragment.navmenu.gamerate.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.GameRateModel;
import com.base.BaseRecycleAdapter;

import java.util.ArrayList;

public class GameRateAdapter extends AppBaseRecycleAdapter {

    Activity activity;
    ArrayList<GameRateModel> dataList;

    public GameRateAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list appear
     * after the next notifyDataSetChanged.
     */
    public void updateData(ArrayList<GameRateModel> dataList){
        this.dataList=dataList;
        notifyDataSetChanged();
    }
    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_game_rate));
    }

    @Override
    public int getDataCount() {
        // Before the first updateData there are no rows.
        return dataList == null ? 0 : dataList.size();
    }

    private class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private TextView tvPrice,tvGameName;
        private RelativeLayout rlTop;

        public ViewHolder(View itemView) {
            super(itemView);
            rlTop=itemView.findViewById(R.id.rlTop);
            tvPrice=itemView.findViewById(R.id.tvPrice);
            tvGameName=itemView.findViewById(R.id.tvGameName);
        }

        @Override
        public void setData(int position) {
            GameRateModel dataModel=dataList.get(position);
            if (dataModel==null)
            {
                return;
            }

            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Margins are in pixels, 10 on each side, set on fresh layout params at every bind.
            params.setMargins(10, 10, 10, 10);
            rlTop.setLayoutParams(params);
            tvPrice.setText("10= "+dataModel.getPrice());
            tvGameName.setText(""+dataModel.getGamename());
            // The position is stored on the row at each bind, so a recycled view reports its
            // current position when tapped.
            rlTop.setTag(position);
            rlTop.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            performItemClick((Integer) v.getTag(), v);
        }
    }
}

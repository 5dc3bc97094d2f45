/*
 * Renders GameModel names as item_single_aakda tiles without loading any image. updateData swaps
 * in the list and rebinds. setData gives each tile wrap-content size with 10-pixel margins, sets
 * the name text, and tags the tile with its position. A tap on a tile sends that position to
 * performItemClick.
 */
package com.app.ui.fragment.game.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.GameModel;

import java.util.ArrayList;

public class LGameSingleAankdaAdapter extends AppBaseRecycleAdapter {

    Activity activity;
    /**
     * Null until updateData, so getDataCount gives zero rows before then.
     */
    ArrayList<GameModel> dataList;

    public LGameSingleAankdaAdapter(Activity activity) {
        this.activity = activity;
    }

    public void updateData(ArrayList<GameModel> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_single_aakda));
    }

    private class ViewHolder extends BaseViewHolder {

        private TextView tvGameName;
        private LinearLayout llTop;
        private ImageView ivGame;

        public ViewHolder(View itemView) {
            super(itemView);
            // rlTop must be a LinearLayout in item_single_aakda, or this assignment throws.
            llTop = itemView.findViewById(R.id.rlTop);
            tvGameName = itemView.findViewById(R.id.tvGameName);
            ivGame = itemView.findViewById(R.id.ivGame);

        }

        @Override
        public void setData(final int position) {
            final GameModel dataModel = dataList.get(position);
            // A null entry leaves the reused tile showing the previous binding.
            if (dataModel == null) {
                return;
            }

            // Margins here are 10 pixels per side, wider than the 1-pixel margins used by the
            // other tile adapters in this package.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.setMargins(10, 10, 10, 10);

            llTop.setLayoutParams(param);

            tvGameName.setText(dataModel.getName());

            // onClick unboxes this tag, so it has to stay an Integer position.
            llTop.setTag(position);
            llTop.setOnClickListener(this);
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

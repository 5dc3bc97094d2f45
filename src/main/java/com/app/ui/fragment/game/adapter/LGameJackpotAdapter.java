/*
 * Lays out GameModel entries as item_single_aakda tiles with a name and an image, and keeps the
 * first tile in place but hidden. updateData replaces the list and rebinds. setData sizes the
 * tile, sets its text, loads the image through the hosting AppBaseActivity and registers the tile
 * for clicks, and a tap hands the tile's stored position to performItemClick.
 */
package com.app.ui.fragment.game.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.GameModel;

import java.util.ArrayList;

public class LGameJackpotAdapter extends AppBaseRecycleAdapter {

    Activity activity;
    /**
     * Null before the first updateData, and getDataCount returns zero until then.
     */
    ArrayList<GameModel> dataList;

    public LGameJackpotAdapter(Activity activity) {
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
            // The view with id rlTop must be a LinearLayout in item_single_aakda, or this
            // assignment throws.
            llTop = itemView.findViewById(R.id.rlTop);
            tvGameName = itemView.findViewById(R.id.tvGameName);
            ivGame = itemView.findViewById(R.id.ivGame);

        }

        @Override
        public void setData(final int position) {
            final GameModel dataModel = dataList.get(position);
            if (dataModel == null) {
                return;
            }

            // The first item is kept invisible
            if (position == 0){
                // INVISIBLE keeps the tile's space, so the first slot stays occupied. The else
                // branch is needed because a recycled tile may still carry the hidden state.
                updateViewVisibitity(llTop, View.INVISIBLE);
            }else {
                updateViewVisibitity(llTop, View.VISIBLE);

            }

            // The tile wraps its content, with margins of 1 pixel per side.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.setMargins(1, 1, 1, 1);

            llTop.setLayoutParams(param);
            tvGameName.setText(dataModel.getName());

            // A non-empty image name is appended to a fixed base path. A null or empty name passes
            // an empty path instead. Both calls pass hukum_png as the drawable argument. The
            // activity given to the constructor must be an AppBaseActivity, or the cast throws.
            if (dataModel.getImage() != null && !dataModel.getImage().isEmpty()) {
                ((AppBaseActivity) activity).loadImage(activity, ivGame, null, "https://app.example/admin/images/" + dataModel.getImage(), R.drawable.hukum_png);
            }else {
                ((AppBaseActivity) activity).loadImage(activity, ivGame, null, "", R.drawable.hukum_png);
            }

            // The tag reflects the position at the latest bind, and onClick reads it back.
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

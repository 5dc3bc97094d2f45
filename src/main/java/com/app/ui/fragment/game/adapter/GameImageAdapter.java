/*
 * Adapter over GameImageModel entries, using item_game_image rows that each hold one image view.
 * updateData swaps in a new list and rebinds. setData only looks up the entry and returns, so no
 * field of the model reaches the row.
 */
package com.app.ui.fragment.game.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.GameImageModel;

import java.util.ArrayList;

public class GameImageAdapter extends AppBaseRecycleAdapter {

    Activity activity;
    /**
     * Null until updateData is called, and getDataCount returns zero rows meanwhile.
     */
    ArrayList<GameImageModel> dataList;

    public GameImageAdapter(Activity activity) {
        this.activity = activity;
    }

    public void updateData(ArrayList<GameImageModel> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_game_image));
    }

    private class ViewHolder extends BaseViewHolder {

        private ImageView ivGame;

        public ViewHolder(View itemView) {
            super(itemView);
            ivGame = itemView.findViewById(R.id.ivGame);

        }

        @Override
        public void setData(final int position) {
            final GameImageModel dataModel = dataList.get(position);
            if (dataModel == null) {
                return;
            }
        }

        @Override
        public void onClick(View v) {
            // Reads the position from the clicked view's tag and passes it, with the view, to
            // performItemClick.
            performItemClick((int) v.getTag(), v);
        }
    }

    @Override
    public int getDataCount() {
        return dataList == null ? 0 : dataList.size();
    }
}

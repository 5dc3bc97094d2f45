/*
 * Shows a list of notifications in a RecyclerView. The owner hands over a list through updateData,
 * which redraws the rows. getDataCount reports how many rows there are, and each ViewHolder fills
 * one row from the list entry at its position. Item clicks are sent back through performItemClick.
 */
package com.app.ui.fragment.toolbar.notiification;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.NotificationDataModel;
import com.base.BaseRecycleAdapter;

import java.util.ArrayList;

public class NotificationAdapter extends AppBaseRecycleAdapter {

    Activity activity;
    /**
     * Holds the list reference passed to updateData. It stays null until the first call.
     */
    ArrayList<NotificationDataModel> dataList;

    public NotificationAdapter(Activity activity) {
        this.activity = activity;

    }

    /**
     * Replaces the shown notifications and refreshes the list.
     *
     * @param dataList notifications to show
     */
    public void updateData(ArrayList<NotificationDataModel> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_notification));
    }

    @Override
    public int getDataCount() {
        // While no list has been supplied, the count is zero, so no rows are bound.
        return dataList == null ? 0 : dataList.size();
    }

    private class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private TextView tvTitle, tvDescription;
        private ImageView ivGame;
        private RelativeLayout llTop;

        public ViewHolder(View itemView) {
            super(itemView);
            llTop = itemView.findViewById(R.id.llTop);
            tvDescription = itemView.findViewById(R.id.tvMessage);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }

        @Override
        public void setData(int position) {
            NotificationDataModel dataModel = dataList.get(position);
            // A null entry returns early, and the row's views keep what they were last bound with.
            if (dataModel == null)
                return;

            // setMargins takes raw pixels, so each side gets 10 px whatever the screen density.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 10, 10, 10);
            llTop.setLayoutParams(params);

            tvTitle.setText(dataModel.getMessage());
            // Concatenating with an empty string turns any date value into text, and a null date
            // appears as "null".
            tvDescription.setText("" + dataModel.getCreate_date());
        }

        @Override
        public void onClick(View v) {
            // The view's tag is read as the item position and passed, along with the view, to
            // performItemClick.
            performItemClick((Integer) v.getTag(), v);
        }
    }
}

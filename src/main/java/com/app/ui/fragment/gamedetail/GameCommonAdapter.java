/*
 * Displays a list of strings as one text row per entry, using the item_common layout. updateData
 * swaps in a new list and redraws, and a null list shows no rows. Each bind puts the entry's
 * string value into the row's title, and a tap on a row is passed on to performItemClick with the
 * row's position.
 */
package com.app.ui.fragment.gamedetail;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.base.BaseRecycleAdapter;

import java.util.ArrayList;

public class GameCommonAdapter extends AppBaseRecycleAdapter {

    Activity activity;
    ArrayList<String> dataList;

    public GameCommonAdapter(Activity activity) {
        this.activity = activity;
    }

    public void updateData(ArrayList<String> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return (new ViewHolder(inflateLayout(R.layout.item_common)));
    }

    @Override
    public int getDataCount() {
        return dataList == null ? 0 : dataList.size();
    }

    private class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private LinearLayout llTop;
        private TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            llTop = itemView.findViewById(R.id.llTop);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }

        @Override
        public void setData(int position) {
            // Getting data model for current position
            final Object dataModel = dataList.get(position);
            if (dataModel == null)
                return;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every bind resets the row container to wrap_content size with zero margins, so a
            // recycled row never keeps layout values from an earlier use.
            layoutParams.setMargins(0, 0, 0, 0);
            llTop.setLayoutParams(layoutParams);

            // Entries that are null were already skipped above, so the concatenation always yields
            // the entry's string form.
            tvTitle.setText("" + dataModel);
        }

        @Override
        public void onClick(View view) {
            // The cast requires the clicked view's tag to hold an Integer, which is passed on as
            // the item position.
            performItemClick((Integer) view.getTag(), view);
        }
    }
}

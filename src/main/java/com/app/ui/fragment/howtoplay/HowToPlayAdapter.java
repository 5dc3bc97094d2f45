/*
 * Shows a list of rule entries in a RecyclerView. updateData stores the list and refreshes the
 * view, and getDataCount reports its size. Each ViewHolder binds one RulesModel as a numbered rule
 * with HTML text and a tappable HTML link. A row tap is passed back through performItemClick with
 * the row's position, which is read from a tag set during binding.
 */
package com.app.ui.fragment.howtoplay;

import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.RulesModel;
import com.base.BaseRecycleAdapter;

import java.util.ArrayList;

public class HowToPlayAdapter extends AppBaseRecycleAdapter {
    Activity activity;

    public HowToPlayAdapter(Activity activity){
        this.activity = activity;
    }

    /**
     * Holds the list passed to updateData itself, not a copy, and stays null until the first
     * update.
     */
    ArrayList<RulesModel> dataList;

    /**
     * Replaces the whole list and redraws every row.
     */
    public void updateData(ArrayList<RulesModel> data){
        dataList = data;
        notifyDataSetChanged();
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new HowToPlayAdapter.ViewHolder(inflateLayout(R.layout.item_how_to_play));
    }

    @Override
    public int getDataCount() {
        // A null list counts as empty, so no rows are bound before the first updateData.
        return dataList == null ? 0 : dataList.size();
    }

    private class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private RelativeLayout rlTop;
        private TextView tvRuleNo,tvRule,tvLink;

        public ViewHolder(final View v) {
            super(v);
            rlTop = v.findViewById(R.id.rlTop);
            tvRuleNo = v.findViewById(R.id.tvRuleNo);
            tvLink = v.findViewById(R.id.tvLink);
            tvRule = v.findViewById(R.id.tvRule);

        }

        @Override
        public void setData(int position) {

            final RulesModel dataModel = dataList.get(position);

            // A null entry returns before binding, so the recycled row keeps whatever it showed
            // before.
            if (dataModel == null) return;

            // Each bind sets fresh wrap-content params with a 1 pixel margin on every side,
            // replacing the params from the inflated layout.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

            layoutParams.setMargins(1,1,1,1);

            rlTop.setLayoutParams(layoutParams);

            tvLink.setText(Html.fromHtml(dataModel.getLink()));
            // The link movement method is what makes links in the HTML respond to taps.
            tvLink.setMovementMethod(LinkMovementMethod.getInstance());

            // Rules are numbered from 1
            tvRuleNo.setText("Rule " + (position + 1));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // If Api level is nougat or more
                tvRule.setText(Html.fromHtml(dataModel.getText(),Html.FROM_HTML_MODE_COMPACT));
            }
            else {
                // If Api level is less than nougat
                tvRule.setText(Html.fromHtml(dataModel.getText()));
            }

            // The boxed position is stored on the row so onClick can read it back with the int
            // cast.
            rlTop.setTag(Integer.valueOf(position));
            rlTop.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Forwards the tapped row's position and view to the base adapter's item click
            // handling.
            performItemClick(((int) v.getTag()), v);
        }


    }
}

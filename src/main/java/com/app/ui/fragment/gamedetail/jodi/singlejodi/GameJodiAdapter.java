/*
 * Shows one grid cell per number with an amount field, and keeps typed amounts in the list given
 * to updateData. Each keystroke writes the field's text into the model at the holder's current
 * position, then pushes the recomputed sum to GameJodiFragment.setBidTotal. placeBidData and
 * getTotal both read that same list, so they see the edits at once. The adapter holds the list by
 * reference, so the fragment's models are changed directly.
 */
package com.app.ui.fragment.gamedetail.jodi.singlejodi;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.SingleAankdaModel;
import com.base.BaseRecycleAdapter;

import java.util.ArrayList;

public class GameJodiAdapter extends AppBaseRecycleAdapter {

    Activity activity;
    ArrayList<SingleAankdaModel> dataList;
    GameJodiFragment fragment;

    public GameJodiAdapter(Activity activity, GameJodiFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later edits in the rows land in
     * the caller's models.
     */
    public void updateData(ArrayList<SingleAankdaModel> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_game_detail));
    }

    @Override
    public int getDataCount() {
        // Before updateData runs, the list is null and the grid shows no cells.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Keeps only entries whose typed value is non-null and non-empty, in list order. The result
     * holds the same model objects, so later typing still changes them.
     */
    public ArrayList placeBidData() {

        ArrayList<SingleAankdaModel> userNumbers = new ArrayList<>();

        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getEditTextValue() != null && !dataList.get(i).getEditTextValue().isEmpty()) {
                userNumbers.add(dataList.get(i));

            }

        }
        return userNumbers;
    }

    /**
     * Parses each non-empty value as a double and adds it up. For example, values "10", "" and
     * "25.5" give 35.5.
     */
    public Double getTotal() {

        double total = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getEditTextValue() != null && !dataList.get(i).getEditTextValue().isEmpty()) {
                total = total + Double.parseDouble(dataList.get(i).getEditTextValue());

            }

        }
        return total;
    }

    private class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private TextView tvGameNumber;
        private EditText etBidNumber;

        private LinearLayout llTop;


        public ViewHolder(View itemView) {
            super(itemView);
            llTop = itemView.findViewById(R.id.llTop);

            tvGameNumber = itemView.findViewById(R.id.tvGameNumber);
            etBidNumber = itemView.findViewById(R.id.etBidNumber);

            // The listener is attached once per holder. It uses getAdapterPosition, so it always
            // writes to the row the holder is currently bound to.
            etBidNumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // The whole current text replaces the stored value. The setText call in
                    // setData also fires this, writing the model's own value back and refreshing
                    // the total.
                    dataList.get(getAdapterPosition()).setEditTextValue(etBidNumber.getText().toString());

                    fragment.setBidTotal(getTotal());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }

        @Override
        public void setData(int position) {
            SingleAankdaModel dataModel = dataList.get(position);
            if (dataModel == null)
                return;

            // Every bound cell gets wrap-content size with zero margins, so a recycled view never
            // keeps other layout params.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(0, 0, 0, 0);
            llTop.setLayoutParams(params);
            tvGameNumber.setText("" + dataModel.getNumber());

            etBidNumber.setText(dataModel.getEditTextValue());
        }


        @Override
        public void onClick(View v) {
            // The clicked view's tag is cast to Integer and passed on as the item position.
            performItemClick((Integer) v.getTag(), v);
        }
    }
}

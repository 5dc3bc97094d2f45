/*
 * Shows a grid of numbers, each paired with an amount field, and keeps the typed amounts inside
 * the model objects the fragment hands over through updateData. Every keystroke writes the field's
 * text into the model at the holder's current adapter position. It then recomputes the sum of all
 * entered amounts and pushes it to the fragment through setBidTotal. When a bid is placed, the
 * fragment calls placeBidData to collect only the rows with text.
 */
package com.app.ui.fragment.gamedetail.patti.singlepatti;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.SingleAankdaModel;
import com.base.BaseRecycleAdapter;

import java.util.ArrayList;

public class GameSinglePanaAdapter extends AppBaseRecycleAdapter {
    /**
     * Null until updateData runs; getDataCount reports zero rows in that case.
     */
    ArrayList<SingleAankdaModel> dataList;

    Activity activity;
    GameSinglePanaFragment fragment;


    public GameSinglePanaAdapter(Activity activity, GameSinglePanaFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }


    public void updateData(ArrayList<SingleAankdaModel> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * View Holder
     */
    private class ViewHolder extends BaseViewHolder {
        private LinearLayout llTop;
        private TextView tvGameNumber;
        private EditText etBidNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            llTop = itemView.findViewById(R.id.llTop);
            tvGameNumber = itemView.findViewById(R.id.tvGameNumber);
            etBidNumber = itemView.findViewById(R.id.etBidNumber);

            // The watcher is attached once per holder, so after recycling it writes to whichever
            // row the holder is bound to at that moment.
            etBidNumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Stores the raw text, so a cleared field leaves an empty string that getTotal
                    // and placeBidData skip.
                    dataList.get(getAdapterPosition()).setEditTextValue(etBidNumber.getText().toString());
                    // The total is recomputed over the whole list rather than adjusted by the
                    // change, so it stays correct for rows that are scrolled off screen.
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

            if (dataModel == null) {
                return;
            }
            // Every bind resets the row container to wrap-content with zero margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);

            llTop.setLayoutParams(params);

            tvGameNumber.setText(dataModel.getNumber() + "");
            // Restores the amount saved for this row; setText also fires the watcher above, which
            // writes the same value back and refreshes the total.
            etBidNumber.setText(dataModel.getEditTextValue());

        }

        @Override
        public void onClick(View v) {
            // Expects the clicked view's tag to hold an Integer position.
            performItemClick((Integer) v.getTag(), v);
        }

    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_game_detail));
    }

    @Override
    public int getDataCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Returns the same model objects, not copies, in list order, keeping those whose text is
     * non-null and non-empty; it returns an empty list when nothing is entered.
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
     * Sums the parsed text of each non-empty row as a double; for example, rows holding "10" and
     * "25" give 35.0.
     */
    public Double getTotal() {
        Double total = 0.0;

        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getEditTextValue() != null && !dataList.get(i).getEditTextValue().isEmpty()) {
                total = total + Double.parseDouble(dataList.get(i).getEditTextValue());
            }
        }
        return total;
    }
}

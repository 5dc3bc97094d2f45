/*
 * Shows a grid of bid cells, each with a number label and an amount field, over the model list
 * passed to updateData. Typing in a cell writes the text back into that row's model and pushes a
 * fresh total to the owning fragment through setBidTotal. The fragment later reads the filled rows
 * through placeBidData and the sum through getTotal. The adapter keeps the caller's list
 * reference, so edits land in the caller's own model objects.
 */
package com.app.ui.fragment.gamedetail.patti.tripplepatti;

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

public class GameTriplePanaAdapter extends AppBaseRecycleAdapter {

    /**
     * Stays null until updateData runs, and getDataCount reports 0 until then; placeBidData and
     * getTotal iterate it directly, so they need updateData first.
     */
    ArrayList<SingleAankdaModel> dataList;
    Activity activity;
    GameTriplePanaFragment fragment;

    public GameTriplePanaAdapter(Activity activity, GameTriplePanaFragment fragment) {
        super();
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * Stores the reference rather than a copy, and notifyDataSetChanged rebinds every visible row.
     */
    public void updateData(ArrayList<SingleAankdaModel> models) {
        this.dataList = models;
        notifyDataSetChanged();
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
     * Keeps rows whose amount text is neither null nor empty, in list order; for amounts "", "20",
     * null, "15" it returns the second and fourth models, and an empty list if none are filled.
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
     * Uses the same filter as placeBidData and parses each amount as a double; "20" and "15" give
     * 35.0.
     */
    public Double getTotal() {
        double totalAmount = 0.0;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getEditTextValue() != null && !dataList.get(i).getEditTextValue().isEmpty()) {
                totalAmount = totalAmount + Double.parseDouble(dataList.get(i).getEditTextValue());
            }
        }
        return totalAmount;
    }

    private class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {
        private LinearLayout llTop;
        private TextView tvGameNumber;
        private EditText etBidNumber;

        public ViewHolder(View v) {
            super(v);
            llTop = v.findViewById(R.id.llTop);
            tvGameNumber = v.findViewById(R.id.tvGameNumber);
            etBidNumber = v.findViewById(R.id.etBidNumber);
            // The watcher is attached once per holder and looks up the row only when text changes,
            // so a recycled holder writes into whichever row it currently shows.
            etBidNumber.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    // Stores the whole current text, then recomputes the total over every row
                    // instead of adjusting it by the change.
                    dataList.get(getAdapterPosition()).setEditTextValue(etBidNumber.getText().toString());
                    fragment.setBidTotal(getTotal());
                }
            });
        }

        @Override
        public void setData(int position) {
            SingleAankdaModel dataModel = dataList.get(position);
            if(dataModel == null) {
                return;
            }
            // Each bind resets llTop to wrap-content with zero margins.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.setMargins(0,0,0,0);
            llTop.setLayoutParams(param);

            tvGameNumber.setText("" + dataModel.getNumber());
            // EditText.setText fires the watcher, so binding writes the same value back and
            // refreshes the fragment total.
            etBidNumber.setText(dataModel.getEditTextValue());
        }

        @Override
        public void onClick(View v) {
            // Relies on the clicked view's tag holding the row position as an Integer.
            performItemClick((int) v.getTag(), v);
        }
    }
}

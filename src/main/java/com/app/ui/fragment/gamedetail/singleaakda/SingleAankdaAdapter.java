/*
 * Backs a grid of digit cells, each with a text field for points, over a list of SingleAankdaModel
 * that the fragment passes in through updateData. Each keystroke is written into that list's model
 * for the row, and the running sum is pushed to the fragment through setBidTotal. The fragment
 * later reads the same list through placeBidData and getTotal when it builds a bid. Both readers
 * count only entries whose text is non-empty.
 */
package com.app.ui.fragment.gamedetail.singleaakda;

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

public class SingleAankdaAdapter extends AppBaseRecycleAdapter {

    Activity activity;
    /**
     * The list object handed to updateData, kept by reference, so the text watchers edit the
     * caller's models directly; null until updateData runs, when getDataCount reports 0.
     */
    ArrayList<SingleAankdaModel> dataList;

    SingleAankdaFragment fragment;

    public SingleAankdaAdapter(Activity activity, SingleAankdaFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * Swaps in the new list reference and redraws every row.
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
        return (dataList == null) ? 0 : dataList.size();
    }

    /**
     * Keeps list order and drops null or empty entries: with "20" typed on 3 and nothing on 5,
     * only the model for 3 is returned. dataList must already be set, since the loop has no null
     * check.
     */
    public ArrayList placeBidData() {
        ArrayList<SingleAankdaModel> userNumbers = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getEditTextValue() != null) {
                if (!dataList.get(i).getEditTextValue().isEmpty()) {
                    userNumbers.add(dataList.get(i));
                }
            }
        }
        return userNumbers;
    }

    /**
     * Parses each non-empty entry as a double and adds them; "20" and "15.5" give 35.5.
     */
    public Double getTotal() {
        double toatl = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getEditTextValue() != null) {
                if (!dataList.get(i).getEditTextValue().isEmpty()) {
                    toatl = toatl + Double.parseDouble(dataList.get(i).getEditTextValue());
                }
            }
        }
        return toatl;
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
            // Attached once when the holder is created, so it follows whichever row the holder is
            // bound to by looking up getAdapterPosition on each change.
            etBidNumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Saves the text first so getTotal, which rescans the whole list, already sees
                    // the new value.
                    dataList.get(getAdapterPosition()).setEditTextValue(etBidNumber.getText().toString());
                    fragment.setBidTotal(getTotal());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }


        @Override
        public void setData(int position) {
            SingleAankdaModel dataModel = dataList.get(position);
            if (dataModel == null) return;


            // Fresh wrap-content params with zero margins are applied on every bind.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            llTop.setLayoutParams(params);

            tvGameNumber.setText("" + dataModel.getNumber());
            // Restores the row's saved text, since a recycled holder still shows its previous
            // row's input; this setText also fires the watcher, which writes the same value back
            // and re-sends the total.
            etBidNumber.setText(dataModel.getEditTextValue());

        }

        @Override
        public void onClick(View v) {
            performItemClick((Integer) v.getTag(), v);
        }
    }
}

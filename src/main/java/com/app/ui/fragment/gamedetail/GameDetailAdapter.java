/*
 * Shows a grid of numbered cells, each with a text field for a bid amount, bound to
 * GameNumberModel entries. A TextWatcher on each field writes the typed text straight back into
 * the model at that row, so the models themselves hold the user's input. placeBidData then scans
 * all models and returns those whose stored text is non-empty, which is how the owning screen
 * collects the bids to send. updateData must be called before any bids can be collected.
 */
package com.app.ui.fragment.gamedetail;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.GameNumberModel;
import com.base.BaseRecycleAdapter;

import java.util.ArrayList;

public class GameDetailAdapter extends AppBaseRecycleAdapter {

    Activity activity;
    ArrayList<GameNumberModel> dataList;

    public GameDetailAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The adapter keeps the caller's list itself, so text typed into the cells changes the models
     * inside that same list.
     */
    public void updateData(ArrayList<GameNumberModel> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return (new ViewHolder(inflateLayout(R.layout.item_game_detail)));
    }

    @Override
    public int getDataCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Returns a new list of the same model objects, in grid order, for every cell whose stored
     * text is neither null nor empty. With no data or no input, the list is empty rather than
     * null.
     */
    public ArrayList placeBidData() {
        ArrayList<GameNumberModel> userBid_arr = new ArrayList<>();
        for (int i = 0; dataList != null && i < dataList.size(); i++) {
            if (dataList.get(i).getEditTextValue() != null && !dataList.get(i).getEditTextValue().isEmpty()) {
                userBid_arr.add(dataList.get(i));
            }
        }
        return userBid_arr;
    }

    private class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private LinearLayout llTop;
        private TextView tvGameNumber;
        private EditText etBidNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            llTop = itemView.findViewById(R.id.llTop);
            tvGameNumber = itemView.findViewById(R.id.tvGameNumber);
            etBidNumber = itemView.findViewById(R.id.etBidNumber);
            // The watcher is attached once per holder, and it finds its model through
            // getAdapterPosition at the moment of each change, so a recycled holder writes into
            // whichever row it currently shows.
            etBidNumber.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The whole field text is read, not the changed slice, so the model always
                    // holds the full current entry.
                    dataList.get(getAdapterPosition()).setEditTextValue(etBidNumber.getText().toString());
                }
            });
        }

        @Override
        public void setData(int position) {
            // Getting data model for current position
            final GameNumberModel dataModel = dataList.get(position);
            if (dataModel == null)
                return;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            llTop.setLayoutParams(layoutParams);

            tvGameNumber.setText("" + dataModel.getDigit());

            // setText also fires the watcher above, so binding writes the model's own value back
            // into it; a null value is shown as an empty field.
            etBidNumber.setText(dataModel.getEditTextValue());
        }

        @Override
        public void onClick(View view) {
            performItemClick((Integer) view.getTag(), view);
        }
    }
}

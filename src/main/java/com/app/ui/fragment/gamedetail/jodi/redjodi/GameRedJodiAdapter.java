/*
 * Shows a list of game numbers as grid cells, each with an editable bid amount, and keeps the
 * typed amounts in the shared SingleAankdaModel list. Each edit is written back to the model at
 * that cell's position, and the recomputed total is then pushed to RedJodiFragment through
 * setBidTotal. The fragment later reads the filled-in entries through placeBidData. updateData
 * must supply the list before getTotal or placeBidData run, because only getDataCount handles a
 * null list.
 */
package com.app.ui.fragment.gamedetail.jodi.redjodi;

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

public class GameRedJodiAdapter extends AppBaseRecycleAdapter {

    /**
     * The same list object the fragment passes to updateData, so edits made here show up in the
     * fragment's gameNumbers.
     */
    ArrayList<SingleAankdaModel> dataList;
    Activity activity;
    RedJodiFragment fragment;

    public GameRedJodiAdapter(Activity activity, RedJodiFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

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
        return dataList == null ? 0 : dataList.size();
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

            // Registered once per holder rather than per bind, so a recycled holder writes to
            // whatever position it currently holds.
            etBidNumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Stores the raw text, so an empty box stores an empty string, which
                    // placeBidData and getTotal both skip.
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
            final SingleAankdaModel dataModel = dataList.get(position);

            if (dataModel == null) {
                return;
            }

            // Resets the row layout with zero margins and WRAP_CONTENT on every bind, overriding
            // whatever the inflated layout set.
            LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llParam.setMargins(0, 0, 0, 0);
            llTop.setLayoutParams(llParam);

            tvGameNumber.setText(dataModel.getNumber() + "");
            // setText fires the watcher added in the constructor, so binding a cell also rewrites
            // the model value and refreshes the fragment's total.
            etBidNumber.setText(dataModel.getEditTextValue());

        }

        @Override
        public void onClick(View v) {
            performItemClick((Integer) v.getTag(), v);
        }
    }

    /**
     * Returns the models whose text is neither null nor empty, in list order, as a new list that
     * shares the same model objects.
     */
    public ArrayList placeBidData() {

        ArrayList<SingleAankdaModel> userNumbers = new ArrayList<>();

        for (int i = 0; i < dataList.size(); i++) {

            if (dataList.get(i).getEditTextValue() == null || dataList.get(i).getEditTextValue().isEmpty()) {

            } else {

                userNumbers.add(dataList.get(i));
            }

        }

        return userNumbers;
    }

    /**
     * Sums every non-empty entry as a double. For example, entries "20", "" and "5" give 25.0.
     */
    public Double getTotal() {
        double sum = 0;

        for(int i=0;i<dataList.size();i++){

            if (dataList.get(i).getEditTextValue() == null || dataList.get(i).getEditTextValue().isEmpty()){}
            else sum += Double.parseDouble(dataList.get(i).getEditTextValue());
        }
        return sum;
    }
}

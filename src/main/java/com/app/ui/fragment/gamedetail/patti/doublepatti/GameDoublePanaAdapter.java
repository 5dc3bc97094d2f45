/*
 * Shows each SingleAankdaModel as a number label with an editable bid field, and writes every edit
 * straight back into that model. After each edit it recomputes the sum of all entered values and
 * pushes it to the owning fragment through setBidTotal. The fragment hands in its list with
 * updateData, and later reads the entered bids back through placeBidData and getTotal, so typed
 * values live in the models rather than in the row views. updateData has to run before any row is
 * edited or placeBidData or getTotal is called, because those methods use dataList without a null
 * check.
 */
package com.app.ui.fragment.gamedetail.patti.doublepatti;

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

public class GameDoublePanaAdapter  extends AppBaseRecycleAdapter
{
    Activity activity;
    GameDoublePanaFragment fragment;
    ArrayList<SingleAankdaModel> dataList;

    public GameDoublePanaAdapter(Activity activity, GameDoublePanaFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so values written by the rows are
     * also seen through the caller's list.
     */
    public void updateData(ArrayList<SingleAankdaModel> data){
        this.dataList = data;
        notifyDataSetChanged();
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_game_detail));
    }

    @Override
    public int getDataCount() {
        // Before updateData is called the list is null, and the grid shows no rows.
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

            // The watcher is attached once per holder, but holders are recycled, so it writes to
            // whatever position the holder shows at the moment via getAdapterPosition.
            etBidNumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The whole field text replaces the stored value, then the total is recomputed
                    // over every model, not just this row.
                    dataList.get(getAdapterPosition()).setEditTextValue(etBidNumber.getText().toString());
                    fragment.setBidTotal(getTotal());
                }

                @Override
                public void afterTextChanged(Editable s) {}
            });
        }

        @Override
        public void setData(int position) {
            SingleAankdaModel dataModel = dataList.get(position);
            if (dataModel == null){
                return;
            }

            // Each bind replaces llTop's layout params with wrap_content and zero margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(0, 0, 0, 0);
            llTop.setLayoutParams(params);

            tvGameNumber.setText(""+dataModel.getNumber());
            // setText on the field fires the watcher above, so binding writes the same value back
            // into the model and re-reports the total.
            etBidNumber.setText(dataModel.getEditTextValue());
        }

        @Override
        public void onClick(View view) {
            performItemClick((int) view.getTag(), view);
        }
    }

    /**
     * Returns, in list order, only the models whose value is non-null and non-empty. For example,
     * if three of the numbers have amounts typed in, three models come back.
     */
    public ArrayList placeBidData() {
        ArrayList<SingleAankdaModel> userNumbers = new ArrayList<>();
        for (int i=0; i < dataList.size(); i++)
        {
            if (dataList.get(i).getEditTextValue() != null && !dataList.get(i).getEditTextValue().isEmpty())
            {
                userNumbers.add(dataList.get(i));
            }
        }
        return userNumbers;
    }

    /**
     * Blank or null values are skipped and the rest are parsed as doubles. For example, "10" and
     * "25.5" give 35.5.
     */
    public Double getTotal()
    {
        double sum = 0;
        for(int i = 0; i < dataList.size(); i++){
            if (dataList.get(i).getEditTextValue() != null && !dataList.get(i).getEditTextValue().isEmpty()){
                sum += Double.parseDouble(dataList.get(i).getEditTextValue());
            }
        }
        return sum;
    }
}

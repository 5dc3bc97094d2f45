package com.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.utilities.ItemClickSupport;

/**
 * Adapter base with a single view type. A subclass builds its holder in getViewHolder() (inflating
 * its row with inflateLayout) and tells the row count through getDataCount(). A holder reports a
 * click on one of its child views through performItemClick, which reaches the
 * ItemClickSupport listener of the RecyclerView this adapter is attached to.
 */
public abstract class BaseRecycleAdapter extends RecyclerView.Adapter<BaseRecycleAdapter.BaseViewHolder> {

    /**
     * The parent passed to the current onCreateViewHolder call; inflateLayout inflates into it.
     */
    private ViewGroup parent;

    private RecyclerView recyclerView;

    /**
     * Returns a new holder for one row. Called from onCreateViewHolder, so inflateLayout can be
     * used here.
     */
    public abstract BaseViewHolder getViewHolder();

    public abstract int getDataCount();

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.parent = parent;
        return getViewHolder();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
    }

    /**
     * Inflates a row layout with the RecyclerView as parent, without attaching it. Only valid
     * while a holder is being created.
     */
    public View inflateLayout(int layoutRes) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    /**
     * Hands the click on view (a row or one of its children) at position to the listener set with
     * ItemClickSupport on the attached RecyclerView. Nothing happens when the adapter is not
     * attached or no listener was set.
     */
    public void performItemClick(int position, View view) {
        if (recyclerView == null) {
            return;
        }
        Object support = recyclerView.getTag(R.id.item_click_support);
        if (support instanceof ItemClickSupport) {
            ((ItemClickSupport) support).performItemClick(position, view);
        }
    }

    /**
     * Sets the visibility of view, if any, when it differs from the current one.
     */
    public void updateViewVisibitity(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Row holder. setData binds the row at a position; onClick is empty so that a holder only
     * needs to override it when it listens to clicks.
     */
    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void setData(int position);

        @Override
        public void onClick(View v) {
        }
    }
}

package com.utilities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.R;

/**
 * Item click listener for a RecyclerView. There is one instance per RecyclerView, kept in its tag
 * R.id.item_click_support. It does no touch handling of its own: the adapters (see
 * com.base.BaseRecycleAdapter#performItemClick) report the clicked view and its position.
 */
public class ItemClickSupport {

    private final RecyclerView recyclerView;

    private OnItemClickListener onItemClickListener;

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.setTag(R.id.item_click_support, this);
    }

    /**
     * Returns the instance of this RecyclerView, creating it on first use.
     */
    public static ItemClickSupport addTo(RecyclerView view) {
        Object support = view.getTag(R.id.item_click_support);
        if (support instanceof ItemClickSupport) {
            return (ItemClickSupport) support;
        }
        return new ItemClickSupport(view);
    }

    /**
     * Replaces the listener; null removes it.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    /**
     * Delivers a click on view at position to the listener, if one is set.
     */
    public void performItemClick(int position, View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClicked(recyclerView, position, view);
        }
    }

    public interface OnItemClickListener {
        /**
         * v is the view that was clicked: the row itself or one of its children.
         */
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}

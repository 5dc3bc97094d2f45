package com.base;

import androidx.fragment.app.Fragment;

/**
 * Root of every screen fragment. The host activity treats the fragment on top of its container as
 * a BaseFragment when the back stack changes.
 */
public class BaseFragment extends Fragment {

    /**
     * Called by the host after a back stack change leaves this fragment on top of the container.
     * Does nothing here; a screen that must refresh when it comes back overrides it.
     */
    public void viewCreateFromBackStack() {
    }
}

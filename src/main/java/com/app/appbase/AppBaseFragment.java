package com.app.appbase;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.model.NotificationModel;
import com.app.model.UserModel;
import com.app.preferences.UserPrefs;
import com.base.BaseFragment;
import com.obvavo.retrofitwrapper.WebRequest;
import com.obvavo.retrofitwrapper.WebServiceResponseListener;
import com.rest.WebRequestHelper;

import java.util.List;

/**
 * Fragment base. onCreateView inflates getLayoutResourceId(); initializeComponent() runs from
 * onViewCreated, when the view exists (and, for a fragment added to a container, is already in
 * the activity's hierarchy). The fragment is the click listener and the web response listener of
 * its own views and requests, can listen to UserPrefs, takes toolbar clicks through
 * onToolbarItemClick, and forwards the shared helpers to its AppBaseActivity.
 */
public abstract class AppBaseFragment extends BaseFragment implements View.OnClickListener,
        WebServiceResponseListener, UserPrefs.UserPrefsListener {

    public abstract int getLayoutResourceId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResourceId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeComponent();
    }

    /**
     * Binds views; getView() is set when this runs. Subclasses call super first.
     */
    public void initializeComponent() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
    }

    @Override
    public void onWebRequestPreResponse(WebRequest webRequest) {
    }

    /**
     * Toolbar click forwarded by the host while this fragment is shown. Does nothing here. It has
     * the signature of ToolBarFragment.ToolbarFragmentInterFace, which a screen that takes toolbar
     * clicks declares itself: this class cannot implement an interface nested in its own subclass
     * ToolBarFragment (cyclic inheritance).
     */
    public void onToolbarItemClick(View view) {
    }

    @Override
    public void loggedInUserUpdate(UserModel fUser) {
    }

    @Override
    public void userLoggedIn(UserModel fUser) {
    }

    @Override
    public void notificationListUpdate(List<NotificationModel> notificationModels) {
    }

    /**
     * The host activity, or null when detached or hosted by another kind of activity.
     */
    private AppBaseActivity getBaseActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof AppBaseActivity) {
            return (AppBaseActivity) activity;
        }
        return null;
    }

    public WebRequestHelper getWebRequestHelper() {
        AppBaseActivity activity = getBaseActivity();
        if (activity != null) {
            return activity.getWebRequestHelper();
        }
        return new WebRequestHelper(requireContext());
    }

    public boolean isOnline(Context context) {
        AppBaseActivity activity = getBaseActivity();
        return activity != null && activity.isOnline(context);
    }

    public void displayProgressBar(boolean cancelable) {
        AppBaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.displayProgressBar(cancelable);
        }
    }

    public void dismissProgressBar() {
        AppBaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.dismissProgressBar();
        }
    }

    public void showCustomToast(String message) {
        AppBaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.showCustomToast(message);
        }
    }

    public void showErrorMsg(String message) {
        AppBaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.showErrorMsg(message);
        }
    }

    /**
     * The application's UserPrefs. All UserPrefs share the logged-in user and the listeners.
     */
    public UserPrefs getUserPrefs() {
        Context context = requireContext();
        Context application = context.getApplicationContext();
        if (application instanceof AppBaseApplication) {
            return ((AppBaseApplication) application).getUserPrefs();
        }
        return new UserPrefs(context);
    }

    /**
     * The logged-in user, or null. Every call returns the same cached object until the user is
     * saved again or cleared, so values set on it are seen by the other screens.
     */
    public UserModel getUserModel() {
        return getUserPrefs().getLoggedInUser();
    }

    /**
     * Sets the visibility of view, if any, when it differs from the current one.
     */
    public void updateViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public LinearLayoutManager getVerticalLinearLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }
}

package com.app.appbase;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.R;
import com.app.preferences.UserPrefs;
import com.app.ui.activity.login.LoginActivity;
import com.app.ui.fragment.toolbar.ToolBarFragment;
import com.base.BaseFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obvavo.retrofitwrapper.WebRequest;
import com.obvavo.retrofitwrapper.WebServiceResponseListener;
import com.rest.WebRequestHelper;

/**
 * Activity base. onCreate sets the layout from getLayoutResourceId() and then calls
 * initializeComponent(), where a subclass binds its views. The activity is the click listener and
 * the web response listener of its own views and requests, and gives its fragments the shared
 * helpers: requests, progress dialog, toasts, error dialog, image loading and logout.
 */
public abstract class AppBaseActivity extends AppCompatActivity implements View.OnClickListener,
        WebServiceResponseListener {

    private WebRequestHelper webRequestHelper;

    private Dialog progressDialog;

    public abstract int getLayoutResourceId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourceId());
        initializeComponent();
    }

    /**
     * Binds views once the layout is set. Subclasses call super first.
     */
    public void initializeComponent() {
    }

    @Override
    protected void onDestroy() {
        dismissProgressBar();
        super.onDestroy();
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

    public WebRequestHelper getWebRequestHelper() {
        if (webRequestHelper == null) {
            webRequestHelper = new WebRequestHelper(this);
        }
        return webRequestHelper;
    }

    /**
     * True when the device has a connected network.
     */
    @SuppressWarnings("deprecation")
    public boolean isOnline(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Shows a small progress dialog over the screen; a second call while it shows only updates
     * whether back cancels it.
     */
    public void displayProgressBar(boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new Dialog(this);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(new ProgressBar(this));
            Window window = progressDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setCancelable(cancelable);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Hides the progress dialog; does nothing when none is shown.
     */
    public void dismissProgressBar() {
        if (progressDialog == null) {
            return;
        }
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // The window was already gone.
            e.printStackTrace();
        }
        progressDialog = null;
    }

    /**
     * Short toast; a null or blank message shows nothing.
     */
    public void showCustomToast(String message) {
        if (message == null || message.trim().isEmpty()) {
            return;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Dialog with message and an OK button that closes it.
     */
    public void showErrorMsg(String message) {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    public FragmentManager getFm() {
        return getSupportFragmentManager();
    }

    /**
     * The fragment shown in the container with id containerId, or null when it holds none or one
     * that is not a BaseFragment.
     */
    public BaseFragment getLatestFragment(int containerId) {
        Fragment fragment = getFm().findFragmentById(containerId);
        if (fragment instanceof BaseFragment) {
            return (BaseFragment) fragment;
        }
        return null;
    }

    /**
     * The toolbar fragment of the layout (id fragment_toolbar), or null when the layout has none.
     */
    public ToolBarFragment getToolBarFragment() {
        Fragment fragment = getFm().findFragmentById(R.id.fragment_toolbar);
        if (fragment instanceof ToolBarFragment) {
            return (ToolBarFragment) fragment;
        }
        return null;
    }

    /**
     * Loads url into imageView with placeholder shown meanwhile and on failure; an empty url shows
     * only the placeholder. progressBar, if given, shows while the image loads.
     */
    public void loadImage(Context context, ImageView imageView, final ProgressBar progressBar,
                          String url, int placeholder) {
        if (context == null || imageView == null) {
            return;
        }
        boolean gone = context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
        if (url == null || url.trim().isEmpty()) {
            if (!gone) {
                // A recycled row may still have a load running that would replace the placeholder.
                Glide.with(context).clear(imageView);
            }
            imageView.setImageResource(placeholder);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            return;
        }
        if (gone) {
            return;
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        Glide.with(context)
                .load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Forgets the saved user and opens the login screen as a new task, closing this one.
     */
    public void callLogout() {
        new UserPrefs(this).clearLoggedInUser();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}

/*
 * Sets up the app's main screen: it inflates activity_main, takes the navigation drawer fragment
 * from the layout if it is there, and puts a HomeFragment into the container. Back-stack changes
 * are debounced through backStackHandler, which then refreshes the toolbar and the newest
 * fragment. Toolbar clicks either toggle the drawer or go to the fragment in the container. Push
 * notifications reach this activity only between onResume and onPause, because the listener is
 * added and removed in those callbacks.
 */
package com.calbetro;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.fcm.AppNotificationModel;
import com.app.ui.MyApplication;
import com.app.ui.fragment.dashboard.HomeFragment;
import com.app.ui.fragment.navmenu.NavMenuFragment;
import com.app.ui.fragment.toolbar.ToolBarFragment;
import com.base.BaseFragment;
import com.fcm.NotificationModal;
import com.fcm.PushNotificationHelper;

public class MainActivity extends AppBaseActivity implements ToolBarFragment.ToolbarFragmentInterFace, PushNotificationHelper.PushNotificationHelperListener {
    NavMenuFragment navMenuFragment;
    private PushNotificationHelper pushNotificationHelper;
    FrameLayout container;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_main;
    }

    public int getFragmentContainerResourceId() {
        return R.id.container;
    }

    /**
     * The back-stack listener is registered before addHomeFragment runs, so every later change to
     * the container's back stack goes through backStackHandler.
     */
    @Override
    public void initializeComponent() {
        super.initializeComponent();
        pushNotificationHelper = ((MyApplication) getApplication()).getPushNotificationHelper();

        Fragment fragment = getFm().findFragmentById(R.id.fragment_navigation_drawer);
        container = findViewById(R.id.bottom_container);

        getFm().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Removing any pending message first debounces: several back-stack changes within
                // 100 ms lead to one refresh, 100 ms after the last change.
                backStackHandler.removeMessages(1);
                backStackHandler.sendEmptyMessageDelayed(1, 100);

            }
        });
        // The drawer fragment is optional. When the layout has no such fragment, navMenuFragment
        // stays null, and the menu click and back handling then skip the drawer.
        if (fragment != null && fragment instanceof AppBaseFragment) {
            navMenuFragment = ((NavMenuFragment) fragment);
            navMenuFragment.initializeComponent();
        }

        addHomeFragment();
    }

    /**
     * Returns the first child of the fragment in the container, or null when the container is
     * empty. It expects that fragment to have at least one child, because get(0) on an empty child
     * list throws.
     */
    public Fragment getForegroundFragment() {
        Fragment navHostFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (navHostFragment == null) return null;
        // Gets the currently displayed Fragment
        return navHostFragment.getChildFragmentManager().getFragments().get(0);
    }

    /**
     * The handler binds to the thread that builds the activity, so refreshes run on the main
     * thread; message code 1 is the debounced back-stack refresh.
     */
    Handler backStackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // The toolbar is told about the newest fragment before that fragment gets its
                // viewCreateFromBackStack callback, so the fragment runs with the toolbar already
                // set for it.
                BaseFragment baseFragment = getLatestFragment(getFragmentContainerResourceId());
                getToolBarFragment().onCreateViewFragment(baseFragment);

                baseFragment.viewCreateFromBackStack();
            }
        }
    };

    @Override
    public void onToolbarItemClick(View view) {
        // The menu icon only toggles the drawer. Any other toolbar view is passed on to the
        // fragment in the container.
        if (view.getId() == R.id.iv_menu) {
            if (navMenuFragment != null)
                navMenuFragment.handleDrawer();
        } else {
            // The fragment in the container is forwarded the click only if it is a BaseFragment,
            // and it is then cast to the toolbar interface.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment instanceof BaseFragment) {
                ((ToolBarFragment.ToolbarFragmentInterFace) fragment)
                        .onToolbarItemClick(view);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // If closeDrawer returns true, the back press only closes the drawer, and no fragment is
        // popped.
        if (navMenuFragment != null && navMenuFragment.closeDrawer())
            return;
        super.onBackPressed();
        // The fade transition replaces the default activity animation whenever super.onBackPressed
        // finishes or changes the screen.
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    /**
     * Removing the listener here pairs with adding it in onResume, so notifications are not
     * delivered to a paused activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (pushNotificationHelper != null) {
            pushNotificationHelper.removeNotificationHelperListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pushNotificationHelper != null) {
            pushNotificationHelper.addNotificationHelperListener(this);
        }
    }

    /**
     * Removal is repeated on destroy, so the helper drops this activity even if onPause did not
     * remove it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pushNotificationHelper != null) {
            pushNotificationHelper.removeNotificationHelperListener(this);
        }
    }

    /**
     * The helper must deliver AppNotificationModel instances here, or the cast throws
     * ClassCastException.
     */
    @Override
    public void onPushNotificationReceived(NotificationModal notificationModal) {
        AppNotificationModel notificationModel = (AppNotificationModel) notificationModal;
    }

    /**
     * The transaction replaces the container's content under the tag "HomeFragment" and does not
     * add itself to the back stack. If commit throws IllegalStateException, for example after the
     * activity's state was saved, the error is printed and the home screen is not shown.
     */
    public void addHomeFragment() {
        try {
            HomeFragment fragment = new HomeFragment();
            FragmentTransaction fragmentTransaction = getFm().beginTransaction();
            fragmentTransaction.replace(R.id.container, fragment, fragment.getClass()
                    .getSimpleName());

            fragmentTransaction.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

}

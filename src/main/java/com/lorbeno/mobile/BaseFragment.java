package com.lorbeno.mobile;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbeno.mobile.common.FragmentReadyCallback;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.api.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import app.helper.AppHelper;

/**
 * Base of every screen fragment: inflates getLayoutId(), hands the view to initViews, reports its
 * life cycle to a FragmentLifeCycleListener, opens other fragments through BaseActivity and
 * cancels its pending request and runnables when destroyed (the runnables already when its view is).
 */
public abstract class BaseFragment extends Fragment implements BackHandler {

    public String tag = getClass().getSimpleName();

    /** the request this fragment waits for; cancelled on destroy */
    public ApiRequest requestTask;

    /** set once the content has been loaded */
    public boolean contentLoaded = false;

    public Handler handler = new Handler();
    public List<Runnable> pendingRunnables = new ArrayList<Runnable>();

    public FragmentLifeCycleListener lifeCycleListener;

    /** set once onFragmentShown has been reported */
    public boolean started = false;

    /** the fragment that was current when this one was opened */
    public BaseFragment parentFragment;

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        initViews(root);
        root.setFocusableInTouchMode(true);
        root.requestFocus();
        root.setOnKeyListener(new FragmentBackKeyListener(this));
        root.setOnTouchListener(new TouchConsumeListener(this));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onContentReady();
    }

    /** Called once the view and the activity are ready; subclasses set their title here. */
    public void onContentReady() {
    }

    @Override
    public boolean isBackHandled() {
        return false;
    }

    public void refreshView() {
    }

    protected void trackBookmark(int id) {
    }

    public void setLifeCycleListener(FragmentLifeCycleListener listener) {
        this.lifeCycleListener = listener;
    }

    public <T extends BaseFragment> void addFragment(int containerId, Class<T> fragmentClass, Bundle args,
                                                     boolean addToBackStack) {
        addFragmentWithOptions(containerId, fragmentClass, args, addToBackStack, true, null);
    }

    public <T extends BaseFragment> void addFragmentWithCallback(int containerId, Class<T> fragmentClass, Bundle args,
                                                                 boolean addToBackStack, FragmentReadyCallback callback) {
        addFragmentWithOptions(containerId, fragmentClass, args, addToBackStack, true, callback);
    }

    public <T extends BaseFragment> void addFragmentWithOptions(int containerId, Class<T> fragmentClass, Bundle args,
                                                                boolean addToBackStack, boolean useAnimation,
                                                                FragmentReadyCallback callback) {
        ((BaseActivity) getActivity()).replaceFragment(containerId, fragmentClass, args, addToBackStack,
                useAnimation, callback);
    }

    public <T extends BaseFragment> void openFragment(int containerId, Class<T> fragmentClass, Bundle args) {
        addFragment(containerId, fragmentClass, args, true);
    }

    /** Opens the fragment in this fragment's own container, on the back stack. */
    public <T extends BaseFragment> void showFragment(Class<T> fragmentClass, Bundle args) {
        openFragment(((ViewGroup) getView().getParent()).getId(), fragmentClass, args);
    }

    public ApiClient getDataManager() {
        return ApiClient.getInstance(getActivity());
    }

    public void showDialog(String message, Context context) {
        AppHelper.showDialog(message, context);
    }

    public TextView getTitleView() {
        return ((BaseActivity) getActivity()).getTitleView();
    }

    /** Tells the user that the content could not be loaded for want of a network. */
    public void showNoNetworkView(boolean show) {
        if (show && getActivity() != null) {
            Toast.makeText(getActivity(), R.string.KW_FAIL_NETWORK, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (lifeCycleListener != null) {
            lifeCycleListener.onFragmentStarted();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifeCycleListener != null) {
            lifeCycleListener.onFragmentResumed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (lifeCycleListener != null) {
            lifeCycleListener.onFragmentPaused();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (lifeCycleListener != null) {
            lifeCycleListener.onFragmentStopped();
        }
    }

    /** A fragment replaced onto the back stack loses only its view: what was to run on that view must not. */
    @Override
    public void onDestroyView() {
        dropPendingRunnables();
        super.onDestroyView();
    }

    private void dropPendingRunnables() {
        for (Runnable runnable : pendingRunnables) {
            handler.removeCallbacks(runnable);
        }
        pendingRunnables.clear();
    }

    @Override
    public void onDestroy() {
        if (requestTask != null && !requestTask.isDone()) {
            requestTask.cancel();
        }
        dropPendingRunnables();
        if (lifeCycleListener != null) {
            lifeCycleListener.onFragmentDestroyed();
        }
        super.onDestroy();
    }
}

/*
 * Base fragment that builds its view from a subclass binding and loads data lazily, only once it
 * is both visible and has a created view. onActivityCreated, setUserVisibleHint and
 * onHiddenChanged all pass through prepareRequestData, so whichever of them makes both conditions
 * true first triggers the initial requestData; later calls reload only when forceUpdate returns
 * true. Each visibility change is also reported through switchVisibleToUser. Loading dialogs are
 * delegated to the host when it is a BaseActivity.
 */
package kelvin.yih.framework.mvp.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import kelvin.yih.framework.common.utils.Log;

public abstract class BaseFragment<VB extends ViewBinding> extends Fragment implements View.OnClickListener {

    protected VB vBinding;
	protected String TAG;
	protected boolean isDataLoaded, isViewInitiated;
	protected Context context;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Keeps any TAG a subclass has already set.
		if (TextUtils.isEmpty(TAG)) TAG = getClass().getSimpleName();
		Log.w(TAG, "onAttach(Activity activity)");
		context = activity.getBaseContext();
	}

	protected abstract VB getViewBinding(LayoutInflater inflater, ViewGroup container);

	protected abstract void initVariable();

	protected abstract void initLayout();

	protected abstract void switchVisibleToUser(boolean isVisibleToUser);

	protected abstract boolean forceUpdate();

	protected abstract boolean isVisibleToUser();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses an existing binding; onDestroyView clears it so a recreated view is inflated
        // anew.
        if (vBinding == null) {
            // 初始化binding
            vBinding = getViewBinding(inflater, container);
        }
        return vBinding.getRoot();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		isViewInitiated = true;
		prepareRequestData(false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Log.v(TAG, "onViewCreated()");
		// Runs before onActivityCreated marks the view ready, so initLayout finishes before the
		// first requestData.
		initVariable();
		initLayout();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			boolean forceUpdate = forceUpdate();
			boolean isRequestData = prepareRequestData(forceUpdate);
			Log.v(TAG, "请求数据\t" + isRequestData);
		}
		switchVisibleToUser(isVisibleToUser);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			boolean forceUpdate = forceUpdate();
			boolean isRequestData = prepareRequestData(forceUpdate);
			Log.v(TAG, "请求数据\t" + isRequestData);
		}
		switchVisibleToUser(!hidden);
	}

	public boolean prepareRequestData(boolean forceUpdate) {
		// The first placeholder prints isViewInitiated.
		Log.i(TAG, String.format("%s\t避免重复加载数据 isDataLoaded：%s\t强制刷新 forceUpdate：%s", isViewInitiated, isDataLoaded, forceUpdate));
		boolean isRequestData = false;
		// Example: visible, view ready, isDataLoaded true and forceUpdate false give no request,
		// while forceUpdate true requests again. isDataLoaded is never cleared here, so any reload
		// needs forceUpdate.
		if (isVisibleToUser() && isViewInitiated && (!isDataLoaded || forceUpdate)) {
			requestData();
			isDataLoaded = true;
			isRequestData = true;
		}
		return isRequestData;
	}

	public abstract void requestData();

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		vBinding = null;
		Log.v(TAG, "解绑");
	}

	@Override
	public void onClick(View v) {
	}

	protected void addOnClick(View ...views) {
		if (views != null) {
			for (View view : views) {
				view.setOnClickListener(this);
			}
		}
	}

	protected void showLoadingDialog(boolean loading) {
		if (loading) {
			showLoadingDialog();
		} else {
			hideLoadingDialog();
		}
	}

	/**
	 * Does nothing when the host is not a BaseActivity or the fragment is detached, since
	 * getActivity then returns null.
	 */
	protected void showLoadingDialog() {
		FragmentActivity activity = getActivity();
		if (activity instanceof BaseActivity) {
			BaseActivity baseActivity = (BaseActivity) activity;
			baseActivity.showLoading();
		}
	}

	protected void hideLoadingDialog() {
		FragmentActivity activity = getActivity();
		if (activity instanceof BaseActivity) {
			BaseActivity baseActivity = (BaseActivity) activity;
			baseActivity.dismissLoading();
		}
	}

}

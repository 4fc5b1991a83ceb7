/*
 * Base screen that inflates a subclass-supplied view binding, sets it as the content view, then
 * runs initVariable and initLayout in that order before styling the status bar. onCreate sets vb,
 * context and TAG, so they are usable from initLayout on, and TAG can be preset in initVariable.
 * Title text, back-button handling and the automatic status-bar styling rely on header views found
 * by fixed ids. Runtime permission requests keep one CallBack at a time, which the result handler
 * and the settings dialog later notify. One lazily built loading dialog is shown and dismissed on
 * demand, also on behalf of fragments.
 */
package kelvin.yih.framework.mvp.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Method;
import java.util.Arrays;

import kelvin.yih.framework.R;
import kelvin.yih.framework.common.utils.Log;
import kelvin.yih.framework.common.utils.systembar.SystemBarTintUtils;
import kelvin.yih.framework.customview.dialog.LoadingDialog;

public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity implements View.OnClickListener {

	public VB vb;
	/**
	 * Set by customStatusBar; when a subclass calls it during initVariable or initLayout, onCreate
	 * skips its default status-bar styling.
	 */
	protected boolean isCustomStatusBar;
	protected String TAG;
	protected Context context;
	protected LoadingDialog loadingDialog;

	/**
	 * Called first in onCreate, before context and TAG are set.
	 */
	protected abstract VB getViewBinding(LayoutInflater inflater);
	protected abstract void initVariable();

	protected abstract void initLayout();

	/**
	 * Saturation 0 renders the whole window in grayscale and 1 restores normal colour; the filter
	 * is applied through a hardware layer on the decor view.
	 */
	protected void dayOfMourning(boolean dayOfMourning) {
		View decorView = getWindow().getDecorView();
		Paint paint = new Paint();
		ColorMatrix colorMatrix = new ColorMatrix();
		colorMatrix.setSaturation(dayOfMourning ? 0F : 1F);
		paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
		//第二个参数指定一个绘制层类型，在这里传2，表示使用硬件加速
		//paint参数指定要使用的绘制画笔
		decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		vb = this.getViewBinding(getLayoutInflater());
		//xml布局文件
		setContentView(vb.getRoot());
		context = this;
		initVariable();
		// Runs after initVariable so a subclass can set its own TAG there.
		if (TAG == null)
			TAG = this.getClass().getSimpleName();
		initLayout();
		// Default styling runs only when the layout contains the header bar and no subclass hook
		// has already styled it.
		if (!isCustomStatusBar && isCustomStatusBar()) {
			customStatusBar(true, R.color.colorPrimary, R.color.colorPrimaryDark);
		}
		Log.v(TAG, "onCreate end");
	}

	private boolean isCustomStatusBar() {
		return findViewById(R.id.incHeader_myBar_LL) != null;
	}

	public void customStatusBar(boolean lightMode, int statusBarColor, int bgColor) {
		isCustomStatusBar = true;
		SystemBarTintUtils.getInstance().setTranslucentStatus(this, true);
		SystemBarTintUtils.getInstance().setCustomStatusBar(findViewById(R.id.incHeader_myBar_LL), lightMode, statusBarColor, bgColor, this);
	}

	public void initTopBar() {
		SystemBarTintUtils.getInstance().setTranslucentStatus(this, true);
		SystemBarTintUtils.getInstance().setCustomStatusBar(findViewById(R.id.incHeader_bar_V), R.color.white, R.color.colorPrimaryDark, this);
	}

	/**
	 * Starts from the framework's config_showNavigationBar boolean, then lets the qemu.hw.mainkeys
	 * system property override it: "1" means no navigation bar, "0" forces one, and any other
	 * value keeps the config result. The property is read by reflection on SystemProperties; any
	 * failure is logged and the config value is returned.
	 */
	private boolean checkDeviceHasNavigationBar() {
		boolean hasNavigationBar = false;
		Resources rs = getResources();
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id > 0) {
			hasNavigationBar = rs.getBoolean(id);
		}
		try {
			Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
			Method getProperty = systemPropertiesClass.getMethod("get", String.class);
			String navBarOverride = (String) getProperty.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
			Log.e("navBarOverride=" + navBarOverride);
			if ("1".equals(navBarOverride)) {
				hasNavigationBar = false;
			} else if ("0".equals(navBarOverride)) {
				hasNavigationBar = true;
			}
		} catch (Exception e) {
			Log.wtf(e);
		}
		return hasNavigationBar;
	}

	/**
	 * The immersive flag keeps the navigation bar hidden until the user swipes in from the screen
	 * edge.
	 */
	public void hideNavigation() {
		/**获取当前窗口*/
		Window window = getWindow();
		/**获取窗口的显示参数*/
		WindowManager.LayoutParams params = window.getAttributes();
		getWindow().getDecorView();
		/**隐藏导航栏，沉浸式显示*/
		params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
		/**给窗口设置参数对象*/
		window.setAttributes(params);
	}

	/**
	 * Only the latest request's callback and description are kept; a new request replaces them
	 * before any earlier result arrives.
	 */
	private CallBack mCallBack;
	private String mPermissionDes;
	/**
	 * 申请系统权限，已全部授权时直接回调{@link CallBack#hasPermission()}
	 */
	protected void requestPermission(CallBack callBack, String... permissions) {
		mCallBack = callBack;
		// Read once here so the settings dialog can show it later.
		mPermissionDes = mCallBack != null ? mCallBack.permissionDes() : null;
		if (checkPermission(permissions)) {
			if (mCallBack != null)
				mCallBack.hasPermission();
			Log.v("已受权："+ Arrays.toString(permissions));
		} else {
			//权限未获取
			ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
			Log.v("权限申请："+ Arrays.toString(permissions));
		}
	}

	protected boolean checkPermission(String... permissions) {
		// Before Android 6.0 permissions are granted at install time, so this reports true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return checkSelfPermissions(permissions);
		}
		return true;
	}

	private boolean checkSelfPermissions(String... permissions) {
		// Stops at the first permission not granted; an empty list counts as granted.
		for (String permission : permissions) {
			if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An interrupted request comes back with no results, which grants nothing.
		boolean granted = grantResults.length > 0;
		for (int i = 0; i < grantResults.length; i++) {
			int grantResult = grantResults[i];
			// Only the first denied permission decides the outcome: if the system would still show
			// a rationale, the callback gets lossPermission; otherwise a dialog offers the app's
			// settings page, where the user can grant it by hand.
			if (grantResult == PackageManager.PERMISSION_DENIED) {
				granted = false;
				if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
					if (mCallBack != null)
						mCallBack.lossPermission();
				} else {
					Log.w("不再提示\t"+permissions[i]);
					showDialogPrompt();
				}
				break;
			}
		}
		// Example: results [GRANTED, GRANTED] reach hasPermission, while [GRANTED, DENIED] stop at
		// index 1 and never do.
		if (granted) {
			if (mCallBack != null)
				mCallBack.hasPermission();
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Not cancelable, so the user must pick a button: 去设置 opens the app settings page and 取消
	 * reports lossPermission.
	 */
	private void showDialogPrompt() {
		new AlertDialog.Builder(this)
				.setTitle("权限申请")
				.setMessage(mPermissionDes)
				.setCancelable(false)
				.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						getAppSetting();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (mCallBack != null)
							mCallBack.lossPermission();
					}
				})
				.show();
	}

	/**
	 * Opens this package's details page in the system settings; the returned intent is the one
	 * already started.
	 */
	private Intent getAppSetting() {
		Intent intent = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.fromParts("package", getPackageName(), null));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
			intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		startActivity(intent);
		return intent;
	}

	protected void showLoading(boolean loading) {
		if (loading) {
			showLoading();
		} else {
			dismissLoading();
		}
	}

	/**
	 * The dialog is built once and reused; show is skipped while it is already showing or the
	 * activity is finishing, and any exception from show is logged rather than thrown.
	 */
	public void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		try {
			if (!loadingDialog.isShowing() && !isFinishing())
				loadingDialog.show();
		} catch (Exception e) {
			Log.wtf(e, "showLoading()");
		}
	}

	/**
	 * Does nothing when the dialog was never created or is not showing; exceptions are logged.
	 */
	public void dismissLoading() {
		try {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} catch (Exception e) {
			Log.wtf(e, "cancelLoading()");
		}
	}

	/**
	 * Routes clicks from every given view to onClick; each element must be non-null.
	 */
	protected void addOnClick(View ...views) {
		if (views != null) {
			for (View view : views) {
				view.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the header's back icon is handled here; a subclass that overrides onClick keeps
		// this behaviour by calling super.
		if (v.getId() == R.id.incHeader_return_IV) {
			onBackPressed();
		}
	}

	/**
	 * Weights the 0–255 channels by 0.299, 0.587 and 0.114 and ignores alpha. Example: white gives
	 * darkness 0, so true; black gives darkness 1, so false.
	 */
	protected boolean isBrighterColor(int color) {
		// Perceived darkness: 1 minus the weighted luminance
		double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color)
				+ 0.114 * Color.blue(color)) / 255;
		return darkness < 0.5;
	}

	public void setTitleName(String titleName) {
		setTitle(titleName);
	}

	public void setTitleName(int titleNameResId) {
		setTitle(getResources().getString(titleNameResId));
	}

	public void setTitle(String titleName) {
		setTitle(titleName, 0);
	}

	public void setTitle(String titleName, int textColor) {
		TextView titleTextView = findViewById(R.id.incHeader_title_TV);
		if (titleTextView != null) {
			titleTextView.setText(titleName);
			// A colour of 0 means none was given: isBrighterColor(0) sees black, so the title
			// falls back to white.
			if (textColor == 0)
				textColor = getResources().getColor(isBrighterColor(textColor) ? R.color.black : R.color.white);
			titleTextView.setTextColor(textColor);
		}
	}

	/**
	 * Receives the outcome of requestPermission; permissionDes supplies the settings-dialog
	 * message.
	 */
	public interface CallBack {
		void hasPermission();
		void lossPermission();
		String permissionDes();
	}

	/**
	 * 标识 R.drawable:svg
	 */
	static {
		// Runs once when the class loads, enabling vector drawables from resources in AppCompat
		// views for every subclass.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	/**
	 * Request code passed to requestPermissions for every request made by this class.
	 */
	private static final int PERMISSION_REQUEST_CODE = 0x440;
}

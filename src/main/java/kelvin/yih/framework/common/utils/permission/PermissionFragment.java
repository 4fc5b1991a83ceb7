/*
 * Headless fragment that runs one permission request. instantiate puts the permissions into the
 * arguments and keeps the three callbacks in plain fields. Each onStart checks the permissions,
 * calls grant at once if all are held and otherwise asks the system. The result is then routed to
 * grant, denied or neverAskAgain.
 */
package kelvin.yih.framework.common.utils.permission;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kelvin.yih.framework.common.utils.Log;

/**
 * @func 权限请求Fragment
 */
public class PermissionFragment extends Fragment {

    /**
     * Results carrying any other request code are ignored.
     */
    private static final int REQUEST_CODE = 100;
    private static final String KEY_PERMISSIONS = "permissions";
    private GrantListen grant;
    private DeniedListen denied;
    private NeverAskAgainListen neverAskAgain;
    private String[] permissions;

    public static PermissionFragment instantiate(GrantListen grant, DeniedListen denied, NeverAskAgainListen neverAskAgain, String... permissions) {
        PermissionFragment permissionsFragment = new PermissionFragment();

        Bundle args = new Bundle();
        args.putStringArray(KEY_PERMISSIONS, permissions);
        permissionsFragment.setArguments(args);
        permissionsFragment.grant = grant;
        permissionsFragment.denied = denied;
        permissionsFragment.neverAskAgain = neverAskAgain;

        return permissionsFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.v("onStart()");
        // Retaining the instance keeps the callback fields, which are not saved in the arguments,
        // across configuration changes.
        setRetainInstance(true);
        // Runs on every start, so the fragment checks again each time it returns to the foreground
        // until its owner removes it.
        request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            if (PermissionHelper.verifyPermissions(grantResults)) {
                if (grant != null)
                    grant.invoke();
            } else {
                // 仍可再次询问时为拒绝，否则为不再询问
                if (PermissionHelper.shouldShowRequestPermissionRationale(getActivity(), permissions)) {
                    if (denied != null)
                        denied.invoke();
                } else {
                    if (neverAskAgain != null)
                        neverAskAgain.invoke();
                }
            }
        }
    }

    private void request() {
        // Before the fragment is attached there is nothing to check against or request from, so it
        // waits for a later start.
        if (getActivity() == null || getContext() == null) {
            Log.w("getActivity() == null || getContext() == null");
            return;
        }

        Bundle args = getArguments();
        if (args != null) {
            permissions = args.getStringArray(KEY_PERMISSIONS);
        }

        // A null or empty list ends the request with no callback at all.
        if (permissions == null || permissions.length == 0)
            return;

        if (PermissionUtil.checkSelfPermissions(getContext(), permissions)) {
            if (grant != null)
                grant.invoke();
        } else {
            Log.d("请求权限");
            // The system answers through onRequestPermissionsResult on this fragment with
            // REQUEST_CODE.
            requestPermissions(permissions, REQUEST_CODE);
        }
    }
}

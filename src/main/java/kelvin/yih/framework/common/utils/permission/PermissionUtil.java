/*
 * Dynamic runtime-permission helper. Builder collects a host activity or fragment, the permissions
 * and the callbacks, and request copies them into a new PermissionUtil and calls build. build
 * validates the input and reports success at once below Android 6.0. Otherwise it adds a
 * PermissionFragment whose wrapped callbacks first remove that fragment, then call the matching
 * single callback and the combined PermissionListen. checkSelfPermissions is a static all-granted
 * test shared with LocalLocation and PermissionFragment.
 */
package kelvin.yih.framework.common.utils.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import kelvin.yih.framework.common.utils.Log;

/**
 * @func 动态权限工具类
 */
public class PermissionUtil {

    private final FragmentActivity activity;
    private final Fragment fragment;
    private Fragment requestFragment;
    private FragmentManager fragmentManager;
    private String[] permissions;
    private GrantListen grant;
    private DeniedListen denied;
    private NeverAskAgainListen neverAskAgain;
    private PermissionListen permissionListen;

    public PermissionUtil(FragmentActivity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * Returns false at the first permission not granted; an empty list returns true.
     */
    public static boolean checkSelfPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    private void build() {
        // The Builder constructors set only one host, but this public constructor accepts both or
        // neither.
        if (activity == null && fragment == null)
            throw new RuntimeException("activity or fragment can't be null");
        if (permissions == null || permissions.length == 0)
            throw new RuntimeException("permissions 不能为空！");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 在 android 6.0 之前会默认授予应用 android Manifest 中添加的权限
            removeFragment();
            if (grant != null)
                grant.invoke();
            if (permissionListen != null)
                permissionListen.hasPermission();
            return;
        }

        if (activity != null)
            fragmentManager = activity.getSupportFragmentManager();
        // When both hosts are given, the fragment's child manager wins, tying the request fragment
        // to that fragment's lifecycle.
        if (fragment != null)
            fragmentManager = fragment.getChildFragmentManager();

        // Each wrapper removes the request fragment before calling out, so the next onStart does
        // not ask again, then calls the specific callback before PermissionListen.
        requestFragment = PermissionFragment.instantiate(() -> {
            removeFragment();

            if (grant != null)
                grant.invoke();
            if (permissionListen != null)
                permissionListen.hasPermission();
        }, () -> {
            removeFragment();

            if (denied != null)
                denied.invoke();
            if (permissionListen != null)
                permissionListen.denied();
        }, new NeverAskAgainListen() {
            @Override
            public void invoke() {
                removeFragment();

                if (neverAskAgain != null)
                    neverAskAgain.invoke();
                if (permissionListen != null)
                    permissionListen.neverAskAgain();
            }
        }, permissions);

        // commitAllowingStateLoss lets the request be added even after the host has saved its
        // state, where commit would throw.
        if (requestFragment != null && fragmentManager != null)
            fragmentManager.beginTransaction().add(requestFragment, "requestPermission").commitAllowingStateLoss();
    }

    private void removeFragment() {
        if (fragmentManager != null) {
            // Relies on build having set requestFragment; it is called only from build.
            fragmentManager.beginTransaction().remove(requestFragment).commitAllowingStateLoss();
            Log.v("移除fragment");
        }
    }

    private void listening() {

    }

    /**
     * Fluent collector; each setter returns the builder, and nothing runs until request is called.
     */
    public static class Builder {
        private FragmentActivity activity;
        private Fragment fragment;
        private String[] permissions;
        private GrantListen grant;
        private DeniedListen denied;
        private NeverAskAgainListen neverAskAgain;
        private PermissionListen permissionListen;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setGrant(GrantListen grant) {
            this.grant = grant;
            return this;
        }

        public Builder setDenied(DeniedListen denied) {
            this.denied = denied;
            return this;
        }

        public Builder setNeverAskAgain(NeverAskAgainListen neverAskAgain) {
            this.neverAskAgain = neverAskAgain;
            return this;
        }

        public Builder setPermissionListen(PermissionListen permissionListen) {
            this.permissionListen = permissionListen;
            return this;
        }

        /**
         * Each call creates a fresh PermissionUtil and a fresh request fragment.
         */
        public void request() {
            PermissionUtil permissionUtil = new PermissionUtil(activity, fragment);
            permissionUtil.permissions = permissions;
            permissionUtil.grant = grant;
            permissionUtil.denied = denied;
            permissionUtil.neverAskAgain = neverAskAgain;
            permissionUtil.permissionListen = permissionListen;
            permissionUtil.build();
        }


        /**
         * With either host set, this only checks and never requests; with neither, request runs
         * and build throws because both hosts are null.
         */
        public boolean checkSelfPermissions() {
            if (activity != null)
                return PermissionUtil.checkSelfPermissions(activity, permissions);
            if (fragment != null)
                return PermissionUtil.checkSelfPermissions(fragment.getContext(), permissions);
            request();
            return false;
        }
    }
}

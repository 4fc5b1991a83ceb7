package kelvin.yih.framework.common.utils.permission;

/**
 * @func 申请一个或多个权限，用户拒绝了其中一个或多个权限。选了不再提示（以后不再询问），会弹 不再询问框（禁言），弹窗解释为什么需要这个权限，提醒用户到设置中打开相关权限
 */
public interface NeverAskAgainListen {
    /**
     * 申请一个或多个权限，用户拒绝了其中一个或多个权限。选了不再提示（以后不再询问），会弹 不再询问框（禁言），弹窗解释为什么需要这个权限，提醒用户到设置中打开相关权限
     */
    void invoke();
}

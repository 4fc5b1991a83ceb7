package kelvin.yih.framework.common.utils.permission;

/**
 * @func 权限申请结果回调
 */
public interface PermissionListen {
    /**
     * 拥有权限
     */
    void hasPermission();

    /**
     * 拒绝权限
     */
    void denied();

    /**
     * 永久拒绝权限
     */
    void neverAskAgain();
}

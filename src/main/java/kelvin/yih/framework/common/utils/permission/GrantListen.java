package kelvin.yih.framework.common.utils.permission;

/**
 * @func 申请一个或多个权限，用户允许申请全部权限
 */
public interface GrantListen {
    /**
     * 申请一个或多个权限，用户允许申请全部权限
     */
    void invoke();
}

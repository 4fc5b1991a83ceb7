package kelvin.yih.framework.common.utils.permission;

/**
 * @func 申请一个或多个权限，用户拒绝了其中一个或多个权限，并且没有点击不再询问，弹窗解释为什么需要这个权限，用户可以选择同意或者不同意
 */
public interface DeniedListen {
    /**
     * 申请一个或多个权限，用户拒绝了其中一个或多个权限，并且没有点击不再询问，弹窗解释为什么需要这个权限，用户可以选择同意或者不同意
     */
    void invoke();
}

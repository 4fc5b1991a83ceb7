package kelvin.yih.framework;

/**
 * data binding 使用的变量id引用
 */
public class BR {
    /**
     * Compile-time constant, so callers inline it; changing it requires recompiling them.
     */
    public final static int _all = 0; //默认id，所有变量共用
}

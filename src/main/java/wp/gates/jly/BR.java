/*
 * The data-binding variable index. It holds only _all, id 0, which stands for every bound
 * variable.
 */
package wp.gates.jly;

/**
 * databinding生成的绑定变量索引
 */
public class BR {
    public static final int _all = 0;

}

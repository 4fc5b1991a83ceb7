/*
 * Contract through which a presenter asks its view to show or hide a loading state.
 */
package kelvin.yih.framework.mvp.ui;

/**
 * Description: 接口定义在View层与Persenter层之间的交互操作。
 *              可以理解为View层中接口情况的抽象。
 *              实现了让Presenter层直接与抽象的View层进行交互的目的，
 *              这样如果抽象定义的接口修改了，Presenter层不需要做出任何修改，
 *              真正实现了Presenter层和View层的完全解耦；
 */
public interface MvpView {
    void loading(boolean isLoading);
}

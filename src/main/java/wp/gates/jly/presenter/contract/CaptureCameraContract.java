/*
 * Pairs a capture view with a presenter that also implements the camera and preview callback
 * interfaces, so one presenter object can serve as both.
 */
package wp.gates.jly.presenter.contract;

import com.garvano.facula.callback.ICameraCallback;
import com.garvano.facula.callback.IPreviewCallback;

import kelvin.yih.framework.mvp.presenter.IServicePresenter;
import kelvin.yih.framework.mvp.ui.MvpView;

public interface CaptureCameraContract {
    interface CaptureCameraView extends MvpView {

        void captureVideo();

        /**
         * Overridden as a no-op, so views need not handle loading.
         */
        @Override
        default void loading(boolean isLoading) {
        }

        void onCaptureOver();
    }

    interface CaptureCameraPresenter extends IServicePresenter<CaptureCameraView>, ICameraCallback, IPreviewCallback {

        void onPreview(byte[] data);

        void initCamera();

        void initMqtt();
    }
}

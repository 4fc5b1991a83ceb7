/*
 * Links a playback view, which receives VideoInfo lists and raw frame bytes, with a presenter that
 * scans, takes a chosen File, starts play and toggles preview with a boolean.
 */
package wp.gates.jly.presenter.contract;

import java.io.File;
import java.util.List;

import kelvin.yih.framework.mvp.presenter.IPresenter;
import kelvin.yih.framework.mvp.ui.MvpView;

import wp.gates.jly.model.entity.VideoInfo;

public interface PlaybackContract {
    interface PlaybackView extends MvpView {
        void refreshVideoDir(List<VideoInfo> dirs);

        void refreshVideo(List<VideoInfo> videos);

        void onPreviewFrame(byte[] data);

        void currentPosition();

        /**
         * Default no-op, so views need not show loading.
         */
        @Override
        default void loading(boolean isLoading) {
        }
    }

    interface PlaybackPresenter extends IPresenter<PlaybackView> {
        void scanCaptureVideo();

        void chooseVideo(File video);

        void startPlay();

        void onPreview(boolean frame);
    }
}

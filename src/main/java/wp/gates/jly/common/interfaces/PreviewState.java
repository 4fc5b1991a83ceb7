/*
 * Preview lifecycle steps as @IntDef int constants for lint, numbered 0 to 4 in their listed order
 * from start through release.
 */
package wp.gates.jly.common.interfaces;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {
        PreviewState.ON_START,
        PreviewState.ON_RESUME,
        PreviewState.ON_PAUSE,
        PreviewState.ON_STOP,
        PreviewState.ON_RELEASE
})
@Retention(RetentionPolicy.SOURCE)
public @interface PreviewState {
    int ON_START = 0;//预览
    int ON_RESUME = 1;//恢复
    int ON_PAUSE = 2;//暂停
    int ON_STOP = 3;//停止
    int ON_RELEASE = 4;//释放
}

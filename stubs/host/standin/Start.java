/*
 * The start: the app in its host, Robolectric, with its stand-ins (README: how to run it). It
 * boots the Application from the manifest, binds the device at the backend stand-in (what the
 * owner's phone does), launches the launcher activity, lets the app run, and writes a PNG of
 * every screen it opened under target/screens/. It asserts nothing and is not part of the tests.
 */
package standin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import wp.gates.jly.common.constant.DataCentre;
import wp.gates.jly.ui.act.HomeActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws IOException {
        Host.up(true);
        Backend.bind(DataCentre.getInstance().getSerialNo());
        Host.launch(new Intent(Intent.ACTION_MAIN).setClassName("wp.gates.jly", HomeActivity.class.getName()), null);
        Host.run(Long.getLong("start.millis", 8000));
        File dir = new File("target/screens");
        dir.mkdirs();
        int n = 0;
        for (ActivityController<? extends Activity> controller : Host.activities) {
            Activity activity = controller.get();
            View root = activity.getWindow().getDecorView();
            android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
            Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(dir, String.format("%02d-%s.png", ++n, activity.getClass().getSimpleName()));
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + file + " on display " + activity.getDisplay().getDisplayId());
        }
    }
}

package stubhost;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.view.WindowManagerGlobal;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * Stand-in for the device's screen capture (MediaProjection and the compositor behind its virtual
 * display): the virtual display mirrors the screen, the top window drawn at the display's size ten
 * times a second on the main thread, into its surface; when that surface is an encoder's input
 * surface (ShadowScreenEncoder) the frame goes to the encoder. stop() ends the mirroring.
 */
@Implements(MediaProjection.class)
public class ShadowMediaProjection {
    private volatile VirtualDisplay display;

    @Implementation
    protected VirtualDisplay createVirtualDisplay(String name, final int width, final int height, int dpi, int flags,
                                                  final Surface surface, VirtualDisplay.Callback callback, Handler handler) {
        final VirtualDisplay created = RuntimeEnvironment.getApplication().getSystemService(DisplayManager.class)
                .createVirtualDisplay(name, width, height, dpi, surface, flags, callback, handler);
        display = created;
        final Handler main = new Handler(Looper.getMainLooper());
        Thread vsync = new Thread(() -> {
            while (display == created) {
                main.post(() -> {
                    if (display == created) ShadowScreenEncoder.onFrame(surface, screen(width, height));
                });
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "virtual-display");
        vsync.setDaemon(true);
        vsync.start();
        return created;
    }

    @Implementation
    protected void stop() {
        VirtualDisplay stopped = display;
        display = null;
        if (stopped != null) stopped.release();
    }

    private static Bitmap screen(int width, int height) {
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        View top = windows.isEmpty() ? null : windows.get(windows.size() - 1);
        if (top == null || top.getWidth() == 0 || top.getHeight() == 0)
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Bitmap shot = Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.ARGB_8888);
        top.draw(new Canvas(shot));
        return Bitmap.createScaledBitmap(shot, width, height, true);
    }
}

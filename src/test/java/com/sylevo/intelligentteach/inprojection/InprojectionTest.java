package com.sylevo.intelligentteach.inprojection;

import static com.sylevo.intelligentteach.AppTestSupport.nextStarted;
import static com.sylevo.intelligentteach.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.luck.picture.lib.photoview.PhotoView;
import com.sylevo.intelligentteach.activity.FeedbackActivity;
import com.sylevo.intelligentteach.inprojection.activity.ConnectionSucceedActivity;
import com.sylevo.intelligentteach.inprojection.activity.FileUploadActivity;
import com.sylevo.intelligentteach.inprojection.activity.PPTActivity;
import com.sylevo.intelligentteach.inprojection.activity.PPTLoadingActivity;
import com.sylevo.intelligentteach.inprojection.activity.PhoneSynActivity;
import com.sylevo.intelligentteach.inprojection.activity.PhotoPreviewActivity;
import com.sylevo.intelligentteach.inprojection.activity.PhotoUploadActivity;
import com.sylevo.intelligentteach.inprojection.activity.ScreenSynActivity;
import com.sylevo.intelligentteach.inprojection.activity.SettingActivity;
import com.sylevo.intelligentteach.inprojection.constant.Constant;
import com.sylevo.intelligentteach.inprojection.player.PlayerActivity;
import com.sylevo.intelligentteach.inprojection.socket.longconn.NewLongConnService;
import com.sylevo.intelligentteach.inprojection.zxing.client.decode.CaptureActivity;
import com.sylevo.intelligentteach.inprojection.zxing.client.encode.EncodeActivity;
import com.sylevo.intelligentteach.titlebar.CommonTitleBar;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import stubdevice.ClassroomDevice;

@RunWith(RobolectricTestRunner.class)
public class InprojectionTest {
    /**
     * Shared by every test, so its frame counts and `connections` only grow; tests compare against
     * values read at their start, never against absolute numbers.
     */
    private static ClassroomDevice device;
    /**
     * Set by scan and kept so a test can check afterwards that the main screen was left running.
     */
    private MainActivity main;

    @BeforeClass
    public static void startDevice() throws Exception {
        device = new ClassroomDevice("127.0.0.1").start();
    }

    @AfterClass
    public static void stopDevice() throws Exception {
        device.close();
    }

    /** The device ends whatever connection a test left: the phone echoes the end frame and closes. */
    @After
    public void deviceEndsConnection() {
        // The wait only runs when send returns true, so a test that never connected does not block
        // here.
        if (device.send(0x23)) waitFor(() -> !device.phoneConnected());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Checking the intent's target class first makes a wrong navigation fail with both class
     * names. A wrong navigation would otherwise build an unrelated screen; `setup()` then runs the
     * full create, start and resume cycle.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The user taps the GIF on the module's main screen and holds the camera over a device's QR code. */
    private void scan(ClassroomDevice target) throws Exception {
        // Granted before any screen is built, so the scan path already has camera access when it
        // runs.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.inprojection_main_iv).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // The Camera that CaptureActivity opened is read from its private field, because the
        // preview callback has to be fired on that instance's shadow.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is drawn at the size of the shorter preview side so that it fits the frame. For
        // example, a 640x480 preview gets a 480-module-wide bit matrix placed at the top-left
        // corner.
        shadowOf(camera).invokePreviewCallback(cameraFrame(target.qrCode(Math.min(size.width, size.height)), size.width, size.height));
        // Decoding one frame is expected to finish the capture screen, which makes its result
        // available for the next step.
        assertTrue(capture.isFinishing());
        // Robolectric does not route results between activities, so the capture screen's code and
        // intent are delivered to the main screen by hand.
        shadowOf(main).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        // Drops the activities started so far, so the nextStarted call in connect sees only the
        // screen opened after the connection succeeds.
        shadowOf(app()).clearNextStartedActivities();
        // the system starts the service the screen asked for
        Robolectric.buildService(NewLongConnService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
    }

    /** An NV21 preview frame of the code on white, as the camera delivers it. */
    private static byte[] cameraFrame(BitMatrix code, int width, int height) {
        // NV21 stores width*height luminance bytes followed by width*height/2 interleaved chroma
        // bytes. A 640x480 frame is 307200 + 153600 = 460800 bytes; the chroma part stays at 0.
        byte[] frame = new byte[width * height * 3 / 2];
        // Luminance 0 (black) where the bit matrix is set and 255 (white) elsewhere, including
        // every pixel outside the code's own width and height.
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                frame[y * width + x] = (byte) (x < code.getWidth() && y < code.getHeight() && code.get(x, y) ? 0 : 255);
        return frame;
    }

    private ConnectionSucceedActivity connect() throws Exception {
        scan(device);
        return open(ConnectionSucceedActivity.class, nextStarted());
    }

    private static View findText(View view, String text) {
        // Depth-first search that returns the first TextView whose text equals the string.
        // contentEquals compares the characters of any CharSequence, including styled text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        // Null when nothing matches. Callers that click the result first poll with waitFor until
        // it is non-null, or accept a NullPointerException as a failure.
        return null;
    }

    private ScreenSynActivity screenSync() throws Exception {
        // The synchronize entry on the connection screen leads to ScreenSynActivity, which the
        // next line expects as the next started activity.
        connect().findViewById(R.id.inprojection_conn_success_synchronized).performClick();
        return open(ScreenSynActivity.class, nextStarted());
    }

    @Test
    public void scanningTheDeviceCodeConnectsAndHeartbeatsFlow() throws Exception {
        // Baselines taken before connecting, because earlier tests have already raised both
        // counters.
        int connections = device.connections, beats = device.count(0x00);
        connect();
        assertEquals("127.0.0.1", Constant.ip);
        // Passes only after one new connection and at least one more 0x00 frame than the baseline,
        // so a connection that never sends that frame keeps this waiting.
        waitFor(() -> device.connections == connections + 1 && device.count(0x00) > beats);
    }

    @Test
    public void failedConnectionStaysOnTheFailureScreen() throws Exception {
        int connections = device.connections;
        scan(new ClassroomDevice("127.0.0.2"));
        assertEquals("127.0.0.2", Constant.ip);
        // Pumps the main looper for 1.5 seconds so that any delayed navigation after the failure
        // has had its chance to run.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) ShadowLooper.idleMainLooper();
        // No next screen and an unfinished main screen mean the user stays where the failure was
        // shown.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(main.isFinishing());
        // The shared device must see no extra connection from the failed attempt.
        assertEquals(connections, device.connections);
    }

    @Test
    public void disconnectSendsTheEndFrameAndReturnsToTheMainScreen() throws Exception {
        // Counts 0x23 frames already received, so the assertion below can demand exactly one more.
        int ends = device.count(0x23);
        ConnectionSucceedActivity shown = connect();
        ((CommonTitleBar) shown.findViewById(R.id.titlebar)).getLeftTextView().performClick();
        // Both must hold: the device got exactly one more 0x23 frame and the connection screen is
        // finishing.
        waitFor(() -> device.count(0x23) == ends + 1 && shown.isFinishing());
        assertFalse(main.isFinishing());
        // The phone side must also close its connection, not just send the frame.
        waitFor(() -> !device.phoneConnected());
    }

    @Test
    public void chosenFileReachesTheDeviceWholeInFramesWithProgress() throws Exception {
        // The file goes under the Documents directory of external storage, where the test expects
        // the upload screen's list to find it.
        File dir = new File(Environment.getExternalStorageDirectory(), "Documents");
        dir.mkdirs();
        // 9 MiB of bytes from a fixed seed, so the content is the same on every run.
        byte[] content = new byte[9 * 1024 * 1024];
        new Random(7).nextBytes(content);
        Files.write(new File(dir, "notes.txt").toPath(), content);
        int starts = device.count(0x18);
        connect().findViewById(R.id.inprojection_conn_success_upload).performClick();
        FileUploadActivity upload = open(FileUploadActivity.class, nextStarted());
        // Opening the upload screen is expected to send one 0x18 frame before any file is chosen.
        waitFor(() -> device.count(0x18) == starts + 1);
        View page = upload.findViewById(R.id.inprojection_file_upload_viewpager);
        waitFor(() -> findText(page, "notes.txt") != null);
        ((View) findText(page, "notes.txt").getParent()).performClick();
        // "已发送" appears once the transfer has finished on the phone side.
        waitFor(() -> findText(page, "已发送") != null);
        // The device must have reassembled the whole file byte for byte under its name.
        assertArrayEquals(content, device.files.get("notes.txt"));
        // containsAll lets the device record other frames too; these two labels show the file went
        // out as parts 0 and 1 of 2.
        assertTrue(device.fileFrames.containsAll(Arrays.asList("notes.txt 0/2", "notes.txt 1/2")));
    }

    @Test
    public void photoIsCroppedSentAndShownWithRotate() throws Exception {
        ConnectionSucceedActivity shown = connect();
        shown.findViewById(R.id.inprojection_conn_success_camera).performClick();
        // The camera request carries EXTRA_OUTPUT, and the test writes a 360x720 JPEG to that URI
        // where a camera app would save its photo.
        ShadowActivity.IntentForResult camera = shadowOf(shown).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = shown.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(360, 720, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Cleared before the result arrives, so nextStarted below returns the preview screen it
        // triggers.
        shadowOf(app()).clearNextStartedActivities();
        shadowOf(shown).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        int starts = device.count(0x18);
        PhotoPreviewActivity preview = open(PhotoPreviewActivity.class, nextStarted());
        // The preview screen sends one 0x18 frame as it opens.
        waitFor(() -> device.count(0x18) == starts + 1);

        preview.findViewById(R.id.inprojection_photopreview_editor).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(preview).getNextStartedActivityForResult();
        // The uCrop screen is built from the crop request and its own result is handed straight
        // back, so the crop runs with its default settings.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(preview).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        shadowOf(app()).clearNextStartedActivities();
        preview.findViewById(R.id.inprojection_photopreview_upload).performClick();

        PhotoUploadActivity onScreen = open(PhotoUploadActivity.class, nextStarted());
        // The cropped file in the external cache directory must match byte for byte what the
        // device received under "uCrop.jpg".
        assertArrayEquals(Files.readAllBytes(new File(preview.getExternalCacheDir(), "uCrop.jpg").toPath()), device.files.get("uCrop.jpg"));
        PhotoView photo = onScreen.findViewById(R.id.inprojection_photoupload_ptv);
        assertNotNull(photo.getDrawable());
        onScreen.findViewById(R.id.inprojection_photoupload_rotate).performClick();
        // One tap turns the PhotoView by exactly 90 degrees.
        assertEquals(90f, photo.getRotation(), 0f);
    }

    @Test
    public void phoneScreenIsRecordedEncodedAndStreamedUntilStop() throws Exception {
        // Baselines for the 0x14 and 0x15 frame counts and for the video bytes already received.
        int starts = device.count(0x14), ends = device.count(0x15), before = device.videoBytes().length;
        ScreenSynActivity screen = screenSync();
        screen.findViewById(R.id.inprojection_screensyn_iv_phone2pc).performClick();
        PhoneSynActivity sync = open(PhoneSynActivity.class, nextStarted());
        // Checked without waiting, so the 0x14 frame must already have reached the device when the
        // screen finished opening.
        assertEquals(starts + 1, device.count(0x14));
        ShadowActivity.IntentForResult consent = shadowOf(sync).getNextStartedActivityForResult();
        // The permission prompt must be the system's screen-capture request from
        // MediaProjectionManager.
        assertEquals(((MediaProjectionManager) sync.getSystemService(Context.MEDIA_PROJECTION_SERVICE))
                .createScreenCaptureIntent().getComponent(), consent.intent.getComponent());
        // The same request also appears in the application's list of started activities and is
        // consumed here.
        assertEquals(consent.intent.getComponent(), nextStarted().getComponent());
        shadowOf(sync).receiveResult(consent.intent, Activity.RESULT_OK, new Intent()); // the user allows capture
        // the encoded pictures of the 360x640 screen reach the device
        waitFor(() -> device.videoBytes().length > before + 3 * 360 * 640);

        // back leaves the recording running; the screen opened again stops it
        ((CommonTitleBar) sync.findViewById(R.id.titlebar)).getLeftImageButton().performClick();
        // Reopening the phone-to-PC screen reaches the recording that kept running after back was
        // pressed.
        screen.findViewById(R.id.inprojection_screensyn_iv_phone2pc).performClick();
        PhoneSynActivity again = open(PhoneSynActivity.class, nextStarted());
        again.findViewById(R.id.inprojection_phonesyn_stop).performClick();
        // The stop button must send one 0x15 frame and finish the reopened screen.
        waitFor(() -> device.count(0x15) == ends + 1 && again.isFinishing());
        // Gives bytes still in flight time to arrive before the count used for comparison is
        // taken.
        Thread.sleep(300);
        int sent = device.videoBytes().length;
        // After 500 ms of looper pumping the byte count must be unchanged, showing that streaming
        // really stopped.
        long until = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < until) ShadowLooper.idleMainLooper();
        assertEquals(sent, device.videoBytes().length);
    }

    @Test
    public void deviceScreenIsReadAndDecoded() throws Exception {
        // Atomic because the decoder callback may run off the test thread while waitFor reads it.
        AtomicInteger decoded = new AtomicInteger();
        // Registers a decoder for Constant.MIME_TYPE with 1024-byte buffers. Each call counts one
        // decode and consumes all input by moving the buffer's position to its limit.
        ShadowMediaCodec.addDecoder(Constant.MIME_TYPE, new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> {
            decoded.incrementAndGet();
            in.position(in.limit());
        }));
        int ends = device.count(0x17);
        ScreenSynActivity sync = screenSync();
        // Two viewings in a row check that a second start after a teardown decodes again and ends
        // again.
        for (int viewing = 1; viewing <= 2; viewing++) {
            decoded.set(0);
            sync.findViewById(R.id.inprojection_screensyn_iv_pc2phone).performClick();
            ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class, nextStarted()).setup();
            // At least five decoder calls show that data from the device is being fed to the
            // codec.
            waitFor(() -> decoded.get() >= 5);
            // Tearing the player down is what is expected to send the 0x17 frame counted below.
            player.pause().stop().destroy();
            // Copied into a local because the lambda needs an effectively final value; viewing 1
            // expects ends+1 and viewing 2 expects ends+2.
            int ended = ends + viewing;
            waitFor(() -> device.count(0x17) == ended);
        }
    }

    /** Leaving the upload screen just as the device ends the connection: its message is dropped, nothing crashes. */
    @Test
    public void messageSentWhileTheDeviceEndsIsDropped() throws Exception {
        // Three rounds, to raise the chance of hitting the race between the broadcast and the
        // closing connection.
        for (int round = 0; round < 3; round++) {
            connect();
            // The connection must be up before the device ends it, or the loop below would test
            // nothing.
            waitFor(device::phoneConnected);
            device.send(0x23);
            long until = System.currentTimeMillis() + 5000;
            // Keeps broadcasting and pumping the looper until the phone disconnects or 5 seconds
            // pass, so messages are queued while the connection is closing.
            while (device.phoneConnected() && System.currentTimeMillis() < until) {
                // The action string is used exactly as spelled, because it must match the
                // receiver's filter.
                app().sendBroadcast(new Intent("inprojectionlsd_request_fileuoload_start"));   // what leaving the upload screen sends
                ShadowLooper.idleMainLooper();
            }
            // Reaching this line without an exception and with the phone disconnected is the
            // test's whole claim.
            assertFalse(device.phoneConnected());
        }
    }

    @Test
    public void qrCodeSettingsAndPptScreensDoWhatTheirCodeDoes() throws Exception {
        // A local MainActivity, separate from the field; no device connection is used in this
        // test.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        findText(main.getWindow().getDecorView(), "显示二维码").performClick();
        EncodeActivity encode = open(EncodeActivity.class, shadowOf(main).getNextStartedActivity());
        // EncodeActivity's first content child is taken to be the ImageView holding the generated
        // code bitmap.
        Bitmap code = ((BitmapDrawable) ((ImageView) ((ViewGroup) encode.findViewById(android.R.id.content)).getChildAt(0)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // ZXing reads the bitmap's ARGB pixels back, and the QR code must decode to "android".
        assertEquals("android", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView rows = settings.findViewById(R.id.inprojection_setting_rv);
        ((View) findText(rows, "无线网络设置").getParent()).performClick();
        // The wireless row opens the system Wi-Fi settings by action, not by component.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        ((View) findText(rows, "帮助与反馈").getParent()).performClick();
        // The help-and-feedback row opens FeedbackActivity.
        assertEquals(FeedbackActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        PPTActivity ppt = Robolectric.buildActivity(PPTActivity.class).setup().get();
        ppt.findViewById(R.id.inprojection_ppt_tv).performClick();
        assertEquals(PPTLoadingActivity.class.getName(), shadowOf(ppt).getNextStartedActivity().getComponent().getClassName());
        // The PPT screen finishes itself after starting the loading screen.
        assertTrue(ppt.isFinishing());
    }
}

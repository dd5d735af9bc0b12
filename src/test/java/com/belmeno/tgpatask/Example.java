/*
 * Under Robolectric, prints resource ids from ResHelper, then parses and draws a series of packed
 * draw commands onto a 320 by 240 bitmap saved as a PNG. Next it points TransceiverManager at the
 * cloud object with every command allowed and runs each general task with a callback that prints.
 * It then starts and stops the latency monitor, and ends by printing the reports the cloud stored.
 */
package com.belmeno.tgpatask;

import static com.belmeno.tgpatask.transceivertool.local.LocalTaskCMD.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.belmeno.tgpatask.transceivertool.json.LocalTaskParam;
import com.belmeno.tgpatask.transceivertool.local.LocalTaskBaseExecutor;
import com.belmeno.tgpatask.transceivertool.local.LocalTaskCMD;
import com.belmeno.tgpatask.transceivertool.local.LocalTaskGeneralExecutor;
import com.belmeno.tgpatask.transceivertool.local.LocalTaskMonitorExecutor;
import com.belmeno.tgpatask.transceivertool.local.LocalTaskResult;
import com.pelronix.embedded.PxCanvasFont;
import com.pelronix.embedded.PxCanvasMgr;
import com.pelronix.embedded.PxDrawItem.*;
import com.tencent.msdk.realnameauth.tool.ResHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Plays the host for each part and prints what comes back: mvn -q test -Dtest=Example */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * Row-major 3x3 identity, 36 bytes once packed, that the clip, fill and border commands begin
     * with.
     */
    public static final float[] IDENTITY = {1, 0, 0, 0, 1, 0, 0, 0, 1};

    /** Packs ints, floats, float arrays and strings little-endian, as the native renderer does. */
    public static byte[] pack(Object... values) {
        // Fixed at 1024 bytes; packing more throws BufferOverflowException.
        ByteBuffer buffer = ByteBuffer.allocate(1024).order(ByteOrder.LITTLE_ENDIAN);
        for (Object value : values) {
            if (value instanceof Integer) {
                buffer.putInt((Integer) value);
            } else if (value instanceof Float) {
                buffer.putFloat((Float) value);
            } else if (value instanceof float[]) {
                for (float element : (float[]) value) {
                    buffer.putFloat(element);
                }
            } else {
                // Anything else must be a String, or the cast throws ClassCastException; its
                // platform-charset bytes go out with no length or terminator.
                buffer.put(((String) value).getBytes());
            }
        }
        // Keeps only the bytes written: IDENTITY plus four ints gives 36 + 16 = 52.
        return Arrays.copyOf(buffer.array(), buffer.position());
    }

    /**
     * port and data stay at 0 and null; callers set them when a task needs them.
     */
    public static LocalTaskParam param(LocalTaskCMD cmd, String action, String target) {
        LocalTaskParam param = new LocalTaskParam();
        param.taskCMD = cmd;
        param.action = action;
        param.target = target;
        return param;
    }

    private static void draw(Canvas canvas, PxDrawItemBase item, byte[] data) {
        int read = item.UpdateData(data, 0);
        System.out.println(item.getClass().getSimpleName() + ": type " + item.Type() + ", read " + read + " bytes");
        item.OnDraw(canvas);
    }

    private static void run(LocalTaskBaseExecutor executor, LocalTaskParam param) {
        LocalTaskResult result = executor.executeTask();
        System.out.println(param.taskCMD + " " + param.action + ": " + result.errorCode + " (" + result.msg + ")");
    }

    @Test
    public void run() throws Exception {
        // ResHelper gets a set-up Activity from Robolectric; the printed ids are whatever it
        // returns for these names.
        ResHelper resHelper = new ResHelper(Robolectric.buildActivity(Activity.class).setup().get());
        System.out.println("id of app_name (string): " + resHelper.getResByType("app_name", "string"));
        System.out.println("getResId(\"no_such_view\"): " + resHelper.getResId("no_such_view"));

        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // Only id 1 is registered, so GetFontById(99) returns null.
        PxCanvasMgr.Ptr().AddFont(1, new PxCanvasFont(28));
        float[] square = new float[8];
        // Eight radii, 32 bytes; only the first two are non-zero, unlike the all-zero square.
        float[] round = {16, 16, 0, 0, 0, 0, 0, 0};
        // Clip to 0,0,310,230 first; this push is paired with the pop at the end.
        draw(canvas, new PxDrawClipPush(), pack(IDENTITY, 0, 0, 310, 230));
        // Matrix, rect, colour and radii: 36 + 16 + 4 + 32 = 88 bytes.
        draw(canvas, new PxDrawFillRect(), pack(IDENTITY, 10, 10, 90, 70, Color.RED, square));
        draw(canvas, new PxDrawFillRect(), pack(IDENTITY, 100, 10, 180, 70, Color.BLUE, round));
        // Border layout: matrix, rect, four side widths, one int, four side colours, then radii.
        draw(canvas, new PxDrawBorder(), pack(IDENTITY, 10, 80, 90, 140, 4, 4, 4, 4, 0, Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK, square));
        draw(canvas, new PxDrawBorder(), pack(IDENTITY, 100, 80, 180, 140, 4, 4, 4, 4, 0, Color.GREEN, Color.GREEN, Color.GREEN, Color.GREEN, round));
        draw(canvas, new PxDrawBorder(), pack(IDENTITY, 190, 80, 270, 140, 2, 4, 6, 8, 0, Color.RED, Color.GREEN, Color.BLUE, Color.MAGENTA, square));
        // 6 and 7 equal the byte lengths of "Font 1" and "Default", which pack writes with no
        // length of their own; 99 names no registered font.
        draw(canvas, new PxDrawText(), pack(6, 1, IDENTITY, "Font 1", Color.BLACK, 10, 150, 150, 190, 0f));
        draw(canvas, new PxDrawText(), pack(7, 99, IDENTITY, "Default", Color.BLACK, 160, 150, 300, 190, 0f));
        // Reaches past both the clip rectangle and the 320 by 240 bitmap.
        draw(canvas, new PxDrawFillRect(), pack(IDENTITY, 200, 200, 330, 250, Color.GRAY, square));
        draw(canvas, new PxDrawClipPop(), new byte[0]);
        try (FileOutputStream out = new FileOutputStream("target/example.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture written to target/example.png");

        CloudStandIn cloud = new CloudStandIn();
        // Both gates get every command word, so config refuses nothing.
        List<String> commands = Arrays.stream(LocalTaskCMD.values()).map(LocalTaskCMD::getCMD).collect(Collectors.toList());
        TransceiverManager.getInstance().init(cloud.url(), new ControlConfig(true, commands, true, commands));
        VmpCallback callback = (cmd, data) -> System.out.println("  callback " + cmd + ": " + data);
        Files.write(Paths.get("target/example.log"), "a small log file".getBytes());
        // Posts the template first; the tests expect the TAPDTEMP read to fail when none was
        // posted.
        TransceiverManager.getInstance().send("tapdtemp", "the TAPD template".getBytes());
        LocalTaskParam udp = param(UDP, "start", "127.0.0.1");
        // UdpDetect waits up to a second for a reply on this echo port.
        udp.port = cloud.echoPort();
        LocalTaskParam pipe = param(COUTOMEPIPE, "start", null);
        pipe.data = "piped data";
        for (LocalTaskParam param : new LocalTaskParam[]{param(DNS, "start", "localhost"), param(PING, "start", "localhost"),
                udp, param(LOG, "start", "target/example.log"), param(TAPD, "start", "target/example.log"),
                param(TAPDTEMP, "start", null), pipe, param(QOS, "start", "game.server"), param(QOS, "stop", "game.server")}) {
            // All runs share uuid "example", so uploads land at log/example and tapd/example.
            run(new LocalTaskGeneralExecutor(param, "example", callback), param);
        }
        System.out.println("cloud log/example: " + cloud.stored("log/example") + ", tapd/example: " + cloud.stored("tapd/example")
                + ", qos/start: " + cloud.stored("qos/start") + ", qos/stop: " + cloud.stored("qos/stop"));

        LocalTaskParam monitor = param(PING, "start", "localhost");
        run(new LocalTaskMonitorExecutor(monitor, "monitor", callback), monitor);
        // One sample a second from the start, as NetLatencyMonitor schedules, gives about three in
        // 2.5 seconds.
        Thread.sleep(2500);
        monitor.action = "stop";
        run(new LocalTaskMonitorExecutor(monitor, "monitor", callback), monitor);
        // Waits past another period so that a sample arriving after stop would show.
        Thread.sleep(1500);
        cloud.stored("report").forEach(report -> System.out.println("report: " + report));
        cloud.stop();
    }
}

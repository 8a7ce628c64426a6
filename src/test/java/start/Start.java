/*
 * Runs an Android app inside Robolectric as an interactive console. main turns its arguments into
 * start.* system properties and runs Session through JUnitCore, and Runner makes start.app the
 * application class. Session.run starts StubServer, applies the update and channel options,
 * launches start.activity and then executes one command per stdin line. After the launch and after
 * each command, settle pumps the main looper, follows started and finished activities on a
 * hand-kept stack of ActivityControllers, and print reports only the toasts, dialogs, log lines
 * and server requests that are new since the last report.
 */
package start;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.meltevia.integrate.ComponentFactory;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.plugins.PackagePropertiesLoader;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import layaair.game.browser.ExportJavaFunction;
import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts one program under Robolectric with the server stand-in running, then reads commands from
 * standard input (see README, "Starting the programs"). Not a test: JUnitCore runs its Session.
 * Arguments: game | demo | app=CLASS activity=CLASS, and optionally channel=VALUE (SDK_Channel) and
 * update=optional|forced (the servers offer version 2.0).
 */
public class Start {

    /**
     * Arguments apply left to right, so a later key=value overrides a preset: "demo app=x.App"
     * leaves start.app=x.App. Arguments that are neither a preset nor contain '=' are ignored.
     */
    public static void main(String[] args) {
        for (String a : args) {
            if (a.equals("game")) {
                System.setProperty("start.app", "demo.GameApplication");
                System.setProperty("start.activity", "demo.MainActivity");
            } else if (a.equals("demo")) {
                System.setProperty("start.app", "com.renlara.vivo.sdk.MyApplication");
                System.setProperty("start.activity", "com.renlara.vivo.MainActivity");
            } else if (a.contains("=")) {
                // The split is at the first '=', so the value may itself contain '=':
                // "channel=a=b" sets start.channel to "a=b".
                System.setProperty("start." + a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
            }
        }
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Session.class);
        // Failures use the same "error: " prefix as failed commands, and any failure makes the
        // exit status 1.
        result.getFailures().forEach(f -> System.out.println("error: " + f.getTrace()));
        System.out.flush();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Gives the session the Application named by start.app, over the one robolectric.properties names. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> c) throws InitializationError {
            // The anonymous loader is bound into Robolectric's injector, so it replaces the
            // default reading of robolectric.properties for every package.
            super(c, defaultInjector().bind(PackagePropertiesLoader.class, new PackagePropertiesLoader() {
                @Override
                public Properties getConfigProperties(String packageName) {
                    Properties p = super.getConfigProperties(packageName);
                    // A named package without properties keeps returning null; only the empty
                    // (root) package name gets fresh Properties, so the application override holds
                    // even when no properties file exists.
                    if (p == null && !packageName.isEmpty()) return null;
                    if (p == null) p = new Properties();
                    // start.app must be set here, because Properties rejects a null value.
                    p.setProperty("application", System.getProperty("start.app"));
                    return p;
                }
            }).build());
        }
    }

    /**
     * PAUSED looper mode runs posted main-thread work only when the looper is idled explicitly,
     * which is why settle and wait idle it. Lazy loading defers creating the application until
     * getApplication is called in run, which happens after StubServer has started.
     */
    @RunWith(Runner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @LooperMode(LooperMode.Mode.PAUSED)
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public static class Session {
        /**
         * Controllers in launch order; the last one is the foreground activity. top, background
         * and foreground assume the stack is not empty and throw otherwise, which run's catch
         * reports as an error.
         */
        private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        /**
         * Counts of entries already printed from each growing list, so print reports only what is
         * new.
         */
        private int toasts, dialogs, logs, requests;
        /**
         * getLastRequestedPermission keeps returning the same request after it has been answered,
         * so this remembers the one already answered and stops the next dialog command from
         * answering it twice.
         */
        private ShadowActivity.PermissionsRequest answered;

        @org.junit.Test
        public void run() throws Exception {
            StubServer.start();
            try {
                Application app = RuntimeEnvironment.getApplication();
                System.out.println("application: " + app.getClass().getName());
                String update = System.getProperty("start.update");
                // Any value other than "forced" offers an optional update.
                if (update != null) StubServer.offerUpdate(2, "2.0", update.equals("forced"));
                String channel = System.getProperty("start.channel");
                if (channel != null) {
                    // The channel is written both to the server's config and to the app's own SDK
                    // config data.
                    StubServer.config.put("SDK_Channel", channel);
                    ComponentFactory.getInstance().getSDKConfigData(app).put("SDK_Channel", channel);
                }
                // A device has its shared storage mounted; Robolectric's default is not.
                ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
                // Normal permissions (INTERNET...) are granted at install on a device; Robolectric grants none by itself.
                shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.ACCESS_WIFI_STATE);
                // An unknown class name throws here, which ends the session as a test failure.
                launch(new Intent(app, Class.forName(System.getProperty("start.activity"))));
                settle();
                System.out.println("ready");
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                for (String line; (line = in.readLine()) != null; ) {
                    line = line.trim();
                    if (line.isEmpty()) continue;
                    System.out.println("> " + line);
                    if (line.equals("quit")) break;
                    try {
                        // The line is split at its first space only: "type 0 hello world" gives
                        // command "type" and argument "0 hello world".
                        command(line.split(" ", 2)[0], line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "");
                    } catch (Throwable e) {
                        System.out.println("error: " + e);
                    }
                    settle();
                }
            } finally {
                // The server is stopped even when the launch or a command ends the session with an
                // exception.
                StubServer.stop();
            }
        }

        private void command(String cmd, String arg) throws Exception {
            // Read once before the command runs, so back acts on the dialog that was showing at
            // that moment.
            Dialog dialog = dialog();
            switch (cmd) {
                case "click": {
                    View v = find(arg);
                    if (v == null) System.out.println("no view " + arg);
                    else tap(v);
                    break;
                }
                case "type": {
                    String target = arg.split(" ", 2)[0];
                    // An all-digit target is a zero-based index among the EditTexts of the shown
                    // window, so "type 1 abc" fills the second one. Any other target is looked up
                    // by find, and with no text after it the field is cleared.
                    View v = target.matches("\\d+") ? editText(Integer.parseInt(target)) : find(target);
                    if (v instanceof TextView) ((TextView) v).setText(arg.contains(" ") ? arg.substring(arg.indexOf(' ') + 1) : "");
                    else System.out.println("no text field " + target);
                    break;
                }
                case "dialog": {
                    // Any argument other than positive or negative selects the neutral button.
                    int which = arg.equals("positive") ? DialogInterface.BUTTON_POSITIVE
                            : arg.equals("negative") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL;
                    ShadowActivity.PermissionsRequest req = stack.isEmpty() ? null : shadowOf(top()).getLastRequestedPermission();
                    if (req != null && req != answered) {
                        // the system's permission dialog is on top: positive allows, else deny
                        answered = req;
                        // The array starts filled with 0, which is PERMISSION_GRANTED, so allowing
                        // needs no fill. A request with no permissions is printed as denied.
                        int[] results = new int[req.requestedPermissions.length];
                        if (which == DialogInterface.BUTTON_POSITIVE) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(req.requestedPermissions);
                        else java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
                        System.out.println("permissions " + (results.length > 0 && results[0] == 0 ? "allowed: " : "denied: ") + String.join(", ", req.requestedPermissions));
                        // The framework clears this flag when it delivers results itself; calling
                        // onRequestPermissionsResult directly skips that, and while the flag stays
                        // set the activity refuses any later permission request.
                        ReflectionHelpers.setField(top(), "mHasCurrentPermissionsRequest", false);
                        top().onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
                        break;
                    }
                    // Only AlertDialog buttons can be reached here; other dialogs need click.
                    if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getButton(which) != null) {
                        ((AlertDialog) dialog).getButton(which).performClick();
                    } else {
                        System.out.println("no dialog button " + arg + " (use click <id or text>)");
                    }
                    break;
                }
                case "back":
                    // A showing dialog takes back first, as it would on a device.
                    if (dialog != null) dialog.onBackPressed();
                    else top().onBackPressed();
                    break;
                case "background":
                    // Only the top activity's life cycle moves; it stays on the stack and is
                    // brought back by foreground.
                    stack.get(stack.size() - 1).pause().stop();
                    break;
                case "foreground":
                    stack.get(stack.size() - 1).restart().resume();
                    break;
                case "wait":
                    // Real time and the looper clock advance together in 50 ms steps, so both
                    // server threads and delayed posts make progress: "wait 120" runs steps of 50,
                    // 50 and 20.
                    for (long left = Long.parseLong(arg); left > 0; left -= 50) {
                        Thread.sleep(Math.min(50, left));
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, left)));
                    }
                    break;
                case "shot":
                    shot(arg);
                    break;
                case "js": {
                    // The first word is the method name; the rest is passed as the argument
                    // string, defaulting to "[]".
                    Object r = ExportJavaFunction.callMethod("demo.JSBridge", arg.split(" ", 2)[0], arg.contains(" ") ? arg.substring(arg.indexOf(' ') + 1) : "[]");
                    if (r != null) System.out.println("js returned: " + r);
                    break;
                }
                default:
                    System.out.println("unknown command " + cmd);
            }
        }

        private void launch(Intent intent) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) classOf(intent);
            // The previous top is paused and stopped before the new activity is set up, as a real
            // launch would do.
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
            stack.add(Robolectric.buildActivity(cls, intent).setup());
            System.out.println("activity: " + cls.getName());
        }

        /** A finger's tap on the middle of the view, through its window as a user's would go; performClick if not laid out. */
        private static void tap(View v) {
            // A zero-sized view has not been laid out, so there is no point in its window to
            // touch.
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                v.performClick();
                return;
            }
            int[] xy = new int[2];
            v.getLocationInWindow(xy);
            // For a view at (100, 200) in its window and 80x40 in size, the touch lands at (140,
            // 220), sent to the root so that parents can intercept it.
            float x = xy[0] + v.getWidth() / 2f, y = xy[1] + v.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
                v.getRootView().dispatchTouchEvent(e);
                e.recycle();
            }
        }

        private static Class<?> classOf(Intent intent) {
            try {
                // Returns null for an intent without a component or for an unknown class; settle
                // then prints the intent rather than launching it.
                return Class.forName(intent.getComponent().getClassName());
            } catch (Exception e) {
                return null;
            }
        }

        private Activity top() {
            return stack.get(stack.size() - 1).get();
        }

        /** Runs the main looper and lets the HTTP threads answer until all is quiet, then prints what happened. */
        private void settle() throws InterruptedException {
            Application app = RuntimeEnvironment.getApplication();
            // Settling gives up after 20 seconds even if the app never goes quiet.
            long end = System.currentTimeMillis() + 20000;
            // Four passes in a row must find the looper idle and no new server request, each pass
            // sleeping 100 ms, so at least about 400 ms of quiet is needed.
            for (int quiet = 0; quiet < 4 && System.currentTimeMillis() < end; ) {
                int before = StubServer.log.size();
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null) {
                    // A started activity restarts the quiet count, since its setup usually posts
                    // more work.
                    if (classOf(next) != null && Activity.class.isAssignableFrom(classOf(next))) launch(next);
                    else System.out.println("intent: " + next);
                    quiet = 0;
                    continue;
                }
                // Every finishing activity on top is destroyed and the one below it is restarted
                // and resumed, so a chain of finish calls unwinds in one pass.
                while (!stack.isEmpty() && top().isFinishing()) {
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                    System.out.println("finished: " + (stack.isEmpty() ? "all activities" : "back to " + top().getClass().getName()));
                    if (!stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
                }
                Thread.sleep(100);
                // Server log growth counts as activity, because HTTP threads answer off the main
                // looper.
                quiet = shadowOf(Looper.getMainLooper()).isIdle() && before == StubServer.log.size() ? quiet + 1 : 0;
            }
            print(app);
        }

        private void print(Application app) {
            List<Toast> shown = shadowOf(app).getShownToasts();
            // The counters only grow, so these lists must only be appended to; a cleared list
            // would hide new entries until it grew past the old count.
            for (; toasts < shown.size(); toasts++) {
                // The toast text is read from the shadow's private text field by reflection.
                System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text"));
            }
            List<Dialog> ds = ShadowDialog.getShownDialogs();
            for (; dialogs < ds.size(); dialogs++) {
                Dialog d = ds.get(dialogs);
                StringBuilder sb = new StringBuilder("dialog: " + d.getClass().getName());
                if (d instanceof AlertDialog) {
                    AlertDialog a = (AlertDialog) d;
                    sb.append(" title=").append(shadowOf(a).getTitle()).append(" message=").append(shadowOf(a).getMessage());
                    for (int b : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
                        // Only visible buttons are listed, each in brackets, after the title and
                        // message.
                        if (a.getButton(b) != null && a.getButton(b).getVisibility() == View.VISIBLE) sb.append(" [").append(a.getButton(b).getText()).append("]");
                    }
                } else if (d.getWindow() != null) {
                    texts(d.getWindow().getDecorView(), sb);
                }
                System.out.println(sb);
            }
            List<ShadowLog.LogItem> items = ShadowLog.getLogs();
            for (; logs < items.size(); logs++) {
                ShadowLog.LogItem i = items.get(logs);
                // Log priorities run from VERBOSE (2) to ASSERT (7); subtracting one maps them to
                // V, D, I, W, E, A, and clamping sends out-of-range values to index 0 or 6.
                System.out.println("log: " + "VVDIWEA".charAt(Math.max(0, Math.min(6, i.type - 1))) + "/" + i.tag + ": " + i.msg
                        + (i.throwable != null ? " " + Log.getStackTraceString(i.throwable) : ""));
            }
            for (; requests < StubServer.log.size(); requests++) System.out.println("server: " + StubServer.log.get(requests));
            System.out.flush();
        }

        private static void texts(View v, StringBuilder sb) {
            // An invisible view hides its whole subtree. Buttons are shown in brackets and other
            // text in quotes, matching the AlertDialog format above.
            if (v.getVisibility() != View.VISIBLE) return;
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(v instanceof android.widget.Button ? " [" : " \"")
                    .append(((TextView) v).getText()).append(v instanceof android.widget.Button ? "]" : "\"");
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }

        private static Dialog dialog() {
            // Only the latest dialog is checked, so once it is dismissed this returns null even if
            // an earlier dialog is still showing.
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() ? d : null;
        }

        private View root() {
            Dialog d = dialog();
            // Commands address the showing dialog's window, else the top activity's.
            return d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
        }

        /** A view of the shown window by id name (the app's ids, then android's), else by its text. */
        private View find(String name) {
            Application app = RuntimeEnvironment.getApplication();
            int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
            // Ids are tried in the app's package and then in android's, so names such as "button1"
            // reach framework views.
            if (id == 0) id = app.getResources().getIdentifier(name, "id", "android");
            View v = id != 0 ? root().findViewById(id) : null;
            // When a dialog is showing but lacks the id, the activity's views are searched by id;
            // matching by text still searches only the dialog.
            if (v == null && id != 0 && dialog() != null) v = top().findViewById(id);
            return v != null ? v : byText(root(), name);
        }

        private static View byText(View v, String text) {
            // The match is exact and case-sensitive, and the first hit in depth-first order wins.
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    View found = byText(((ViewGroup) v).getChildAt(i), text);
                    if (found != null) return found;
                }
            }
            return null;
        }

        private View editText(int n) {
            List<View> all = new ArrayList<>();
            collect(root(), all);
            // An index past the end gives null, which the type command reports as no text field.
            return n < all.size() ? all.get(n) : null;
        }

        private static void collect(View v, List<View> out) {
            if (v instanceof EditText) out.add(v);
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }

        /** The activity's window with the showing dialogs drawn over its middle in order, as PNG. */
        private void shot(String file) throws Exception {
            View v = top().getWindow().getDecorView();
            // Sizes are at least 1 because createBitmap rejects a zero width or height, which a
            // window that was never laid out would give.
            Bitmap bmp = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            v.draw(canvas);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (!dialog.isShowing()) continue;
                View d = dialog.getWindow().getDecorView();
                canvas.save();
                // Each dialog is centred: a 1080-wide bitmap with an 800-wide dialog gives an x
                // offset of 140, and a larger dialog gets a negative offset. Later dialogs are
                // drawn over earlier ones.
                canvas.translate((bmp.getWidth() - d.getWidth()) / 2f, (bmp.getHeight() - d.getHeight()) / 2f);
                d.draw(canvas);
                canvas.restore();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("shot: " + file + " " + bmp.getWidth() + "x" + bmp.getHeight());
        }
    }
}

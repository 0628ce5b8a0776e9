/*
 * Runs the app from the command line: it starts the host and its server, launches the launcher
 * activity, waits past the welcome screen, then plays the steps from the steps property one by
 * one. After the launch, after the welcome screen and after every step, show prints the top
 * screen's visible texts, WebView pages, any new toast and any dialog, then saves a numbered PNG.
 * A System.exit from the app ends the run through the security manager instead of stopping the
 * JVM.
 */
package com.renvelia.android.human.jhuman;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: mvn -q test -Dtest=AppLauncher [-Dsteps="click:rb_jg;text:login_user_number_et=13900000000;..."]
 * Starts the stand-in server and the app's launcher activity, lets it reach the main screen, then
 * plays the steps. After each it prints the screen's texts, toast and dialog, and writes
 * target/screens/NN-Activity.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    private AppHost host;
    /**
     * Index of the next screenshot, giving the NN in the file name.
     */
    private int screen;
    /**
     * Toasts already printed, so show reports only a newer one.
     */
    private int toasts;

    @Test
    public void start() throws Exception {
        // Allows every permission check but turns System.exit into a SecurityException, which is
        // caught below to print how the app ended.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        host = new AppHost();
        // Deletes screenshots from an earlier run; listFiles gives null when the folder does not
        // exist yet.
        File[] old = new File("target/screens").listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        try {
            host.launch();
            show();
            // Waits up to ten seconds for the launcher to move past the welcome screen, then gives
            // the next screen a second to load.
            host.until(() -> !(host.top() instanceof com.renvelia.android.human.jhuman.activity.WelcomeActivity));
            host.run(1000);
            show();
            // Steps are separated by semicolons; blank ones, including the one an empty property
            // yields, are skipped.
            for (String step : System.getProperty("steps", "").split(";")) {
                if (!step.trim().isEmpty()) {
                    System.out.println("-> " + step.trim());
                    play(step.trim());
                    host.run(800);
                    show();
                }
            }
        } catch (SecurityException exit) {
            System.out.println("== the app ended (" + exit.getMessage() + ") ==");
        } finally {
            // Removing the manager in finally lets later code in the same JVM exit normally; the
            // host and its server stop either way.
            System.setSecurityManager(null);
            host.stop();
        }
    }

    private void play(String step) throws Exception {
        // The verb runs to the first colon, or is the whole step when there is none; Math.min
        // keeps arg empty for bare steps such as back.
        String verb = step.substring(0, step.indexOf(':') < 0 ? step.length() : step.indexOf(':'));
        String arg = step.substring(Math.min(step.length(), verb.length() + 1));
        switch (verb) {
            case "click":
                host.click(arg);
                break;
            case "text":
                // Splits at the first '=', so text:login_user_number_et=139 types 139 into that
                // field, and the value may itself contain '='.
                host.text(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
                break;
            case "item":
            case "longitem":
                // Splits at the last colon, so item:list:3 taps row 3 of list and longitem:list:3
                // long-presses it.
                host.item(arg.substring(0, arg.lastIndexOf(':')), Integer.parseInt(arg.substring(arg.lastIndexOf(':') + 1)), verb.equals("longitem"));
                break;
            case "rowclick": {
                String[] parts = arg.split(":");
                // Expects list, row and view id, as in rowclick:list:2:btn.
                host.rowClick(parts[0], Integer.parseInt(parts[1]), parts[2]);
                break;
            }
            case "page":
                host.page(arg.substring(0, arg.lastIndexOf(':')), Integer.parseInt(arg.substring(arg.lastIndexOf(':') + 1)));
                break;
            case "restart":
                host.restart();
                break;
            case "scroll":
                host.scroll(arg);
                break;
            case "pull":
                host.pull(arg);
                break;
            case "back":
                host.back();
                break;
            case "wait":
                host.run(Long.parseLong(arg));
                break;
            case "pick":
                host.pick(new File(arg).getAbsoluteFile());
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    private void show() throws Exception {
        Activity top = host.top();
        if (top == null) {
            System.out.println("== no activity ==");
            return;
        }
        String name = top.getClass().getSimpleName();
        System.out.println("== " + name + " ==");
        texts(top.getWindow().getDecorView());
        web(top.getWindow().getDecorView());
        // Compares with the running toast count so that a toast already printed is not printed
        // again on later screens.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = host.dialog();
        if (dialog != null) {
            System.out.println("dialog:");
            texts(dialog.getWindow().getDecorView());
        }
        // Lets queued work run for 100 ms before the decor view is drawn.
        host.run(100);
        View decor = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View panel = dialog.getWindow().getDecorView();
            // The dialog window is drawn separately, centred over the activity's picture.
            canvas.translate((decor.getWidth() - panel.getWidth()) / 2f, (decor.getHeight() - panel.getHeight()) / 2f);
            panel.draw(canvas);
        }
        new File("target/screens").mkdirs();
        // Files are named by order and activity, as in 03-LoginActivity_.png.
        try (FileOutputStream out = new FileOutputStream(new File("target/screens", String.format("%02d-%s.png", screen++, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A WebView is not drawn here: its URL, and the text that URL answers through the proxy setting. */
    private void web(View view) {
        // Only a shown WebView that has loaded a URL is fetched; the walk still descends into
        // every child.
        if (view instanceof WebView && view.isShown() && shadowOf((WebView) view).getLastLoadedUrl() != null) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            System.out.println("web: " + url);
            try {
                // The fetch uses the same proxy properties as the app, so it reaches the server
                // the host started.
                HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
                // Any status outside 200 to 299 is printed as no answer.
                if (http.getResponseCode() / 100 != 2) {
                    System.out.println("web: no answer (" + http.getResponseCode() + ")");
                } else {
                    try (InputStream in = http.getInputStream()) {
                        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8)
                                .replaceAll("(?is)<(head|script|style)\\b.*?</\\1>|<[^>]*>", " ").replaceAll("\\s+", " ").trim();
                        System.out.println(text.substring(0, Math.min(200, text.length())));
                    }
                }
            } catch (IOException e) {
                System.out.println("web: no answer (" + e + ")");
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            web(((ViewGroup) view).getChildAt(i));
        }
    }

    private void texts(View view) {
        // A hidden view hides its whole subtree, so nothing under it is printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String value = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "[" + text.getHint() + "]" : "";
            if (!value.isEmpty()) {
                // Only ids from the app's own resource package, whose top byte is 0x7f, are turned
                // into names; others print as '-'.
                String id = view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f
                        ? view.getResources().getResourceEntryName(view.getId()) : "-";
                System.out.println(id + ": " + value.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

package com.galvinix.matkaplayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import backend.BackendServer;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the tests and the run command: the stand-in server, activities, the main looper. */
public final class Screens {

    private Screens() {
    }

    /** Starts the stand-in server (once per JVM), then creates and resumes intent's activity. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        BackendServer.start();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** MainActivity, once its home screen has shown the server's results. */
    public static MainActivity home() throws Exception {
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RecyclerView results = main.findViewById(R.id.recyclerview_results);
        until(() -> results.getAdapter() != null);
        return main;
    }

    /**
     * Runs the main looper, where the app's HTTP replies arrive, with short sleeps until condition
     * holds, for ten seconds at most.
     */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("still waiting after ten seconds", condition.getAsBoolean());
    }

    /** A step of a test. */
    public interface Step {
        void run() throws Exception;
    }

    /**
     * Puts a server that answers every request with code and body, as a failing server does, in the
     * stand-in's place while step runs, then starts the stand-in again.
     */
    public static void whileServerAnswers(int code, String body, Step step) throws Exception {
        BackendServer.start();
        BackendServer.stop();
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        failing.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(code, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        failing.start();
        try {
            step.run();
        } finally {
            failing.stop(0);
            BackendServer.start();
        }
    }

    /** Taps the drawer's entry at position, bound by NavigationAdapter as the drawer binds it. */
    @SuppressWarnings("unchecked")
    public static void tapDrawer(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.recyclerview_navigation);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        holder.itemView.findViewById(R.id.tv_nav_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen framelayout shows. */
    public static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }
}

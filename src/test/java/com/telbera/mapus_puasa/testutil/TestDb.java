package com.telbera.mapus_puasa.testutil;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.LiveData;

import com.telbera.mapus_puasa.data.AppDatabase;

import java.lang.reflect.Field;
import java.util.ArrayDeque;

/**
 * Lets Room run on the Robolectric test thread: the test thread counts as a background thread,
 * except while a main-thread task runs. Background tasks (LiveData queries) wait until drained.
 * after() closes the AppDatabase singleton so the next test opens its own file.
 */
public final class TestDb {
    private static boolean main;
    private static final ArrayDeque<Runnable> IO = new ArrayDeque<>();

    public static void before() {
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override public void executeOnDiskIO(Runnable r) { IO.add(r); }
            @Override public void postToMainThread(Runnable r) { onMain(r); }
            @Override public boolean isMainThread() { return main; }
        });
    }

    public static void after() throws Exception {
        Field f = AppDatabase.class.getDeclaredField("INSTANCE");
        f.setAccessible(true);
        AppDatabase db = (AppDatabase) f.get(null);
        if (db != null) db.close();
        f.set(null, null);
        IO.clear();
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    public static void onMain(Runnable r) {
        boolean was = main;
        main = true;
        try { r.run(); } finally { main = was; }
    }

    /** Runs the background tasks queued so far, and those they queue. */
    public static void drain() {
        for (Runnable r; (r = IO.poll()) != null; ) r.run();
    }

    /** Current value of a Room LiveData, computed by observing it once. */
    @SuppressWarnings("unchecked")
    public static <T> T value(LiveData<T> live) {
        Object[] box = new Object[1];
        onMain(() -> live.observeForever(v -> box[0] = v));
        drain();
        return (T) box[0];
    }
}

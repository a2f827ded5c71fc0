/*
 * One static queue is shared by before, drain and after: Room's disk-IO tasks land in IO and run
 * only when drain is called, so a test decides when LiveData queries execute. before must run
 * before the app's first AppDatabase.getInstance, and after must end each test to close the
 * singleton and reset the executor.
 */
package com.telbera.mapus_puasa.testutil;

import android.content.Context;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import com.telbera.mapus_puasa.data.AppDatabase;

import java.lang.reflect.Field;
import java.util.ArrayDeque;

/**
 * Lets the AppDatabase singleton run on the Robolectric test thread (the main thread): before()
 * opens it allowing main-thread queries and queues Room's background work (LiveData queries) until
 * drain(); after() closes it so the next test opens its own file.
 */
public final class TestDb {
    private static final ArrayDeque<Runnable> IO = new ArrayDeque<>();

    public static AppDatabase before(Context ctx) throws Exception {
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override public void executeOnDiskIO(Runnable r) { IO.add(r); }
            // Main-thread posts run inline and every thread counts as main, so observers fire
            // synchronously.
            @Override public void postToMainThread(Runnable r) { r.run(); }
            @Override public boolean isMainThread() { return true; }
        });
        AppDatabase db = AppDatabase.getInstance(ctx);
        // Setting Room's private flag by reflection on the built instance lets DAO calls run on
        // the test thread.
        Field f = RoomDatabase.class.getDeclaredField("allowMainThreadQueries");
        f.setAccessible(true);
        f.setBoolean(db, true);
        return db;
    }

    public static void after() throws Exception {
        Field f = AppDatabase.class.getDeclaredField("INSTANCE");
        f.setAccessible(true);
        AppDatabase db = (AppDatabase) f.get(null);
        if (db != null) db.close();
        // Clearing INSTANCE makes the next getInstance build a new database, and the leftover IO
        // tasks are dropped with it.
        f.set(null, null);
        IO.clear();
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    /** Runs the background tasks queued so far, and those they queue. */
    public static void drain() {
        // Polls until the queue is empty, so tasks queued while draining also run.
        for (Runnable r; (r = IO.poll()) != null; ) r.run();
    }

    /** Current value of a Room LiveData, computed by observing it once. */
    @SuppressWarnings("unchecked")
    public static <T> T value(LiveData<T> live) {
        Object[] box = new Object[1];
        // The observer stays registered; the value is whatever it last received once draining
        // finishes.
        live.observeForever(v -> box[0] = v);
        drain();
        return (T) box[0];
    }
}

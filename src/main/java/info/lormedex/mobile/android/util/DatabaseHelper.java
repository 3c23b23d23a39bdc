/*
 * Keeps the app's single SQLite file, main.db in the app's files directory, behind OrmLite, and
 * fills it by copying a bundled default database instead of creating tables. initialize() picks
 * the path: if the file is missing or the version stored in default shared preferences differs
 * from DATABASE_VERSION, it starts an asynchronous copy and, when that ends, runs an integrity
 * check and on success stamps the version. Otherwise it checks the existing file. Progress goes
 * out on the default EventBus as ProgressEvent(true) before a copy and ProgressEvent(false) at the
 * end of either path, and the first onOpen posts an InitializedEvent. getInstance obtains the
 * helper from OpenHelperManager and release() hands it back.
 */
package info.lormedex.mobile.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.async.CopyDefaultDataTask;
import info.lormedex.mobile.android.async.OnPostExecuteListener;
import info.lormedex.mobile.android.async.TaskManager;
import info.lormedex.mobile.android.model.Condition;
import info.lormedex.mobile.android.model.ConditionCode;
import info.lormedex.mobile.android.model.Construction;
import info.lormedex.mobile.android.model.ConstructionDelayCode;
import info.lormedex.mobile.android.model.ConstructionHighway;
import info.lormedex.mobile.android.model.ConstructionPoint;
import info.lormedex.mobile.android.model.ConstructionSurfaceCode;
import info.lormedex.mobile.android.model.DMS;
import info.lormedex.mobile.android.model.Incident;
import info.lormedex.mobile.android.model.IncidentImage;
import info.lormedex.mobile.android.model.IncidentPoint;
import info.lormedex.mobile.android.model.LayerUpdateHistory;
import info.lormedex.mobile.android.model.Milepost;
import info.lormedex.mobile.android.model.RWIS;
import info.lormedex.mobile.android.model.RestArea;
import info.lormedex.mobile.android.model.RkSpecies;
import info.lormedex.mobile.android.model.Section;
import info.lormedex.mobile.android.model.SectionName;
import info.lormedex.mobile.android.model.SectionPoint;
import info.lormedex.mobile.android.model.SubmitImage;
import info.lormedex.mobile.android.model.TruckParking;
import info.lormedex.mobile.android.model.Webcam;
import info.lormedex.mobile.android.model.WebcamImage;

import java.io.File;
import java.sql.SQLException;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * OrmLite database helper for the app's main database. The database is
 * populated by copying in default data rather than by creating tables.
 */
public final class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String TAG = DatabaseHelper.class.getSimpleName();
    /**
     * Raising this makes checkVersion fail on installed copies, so the default data is copied
     * again. It is also the version given to the SQLite open helper, which calls onUpgrade when
     * the file's user_version is lower.
     */
    private static final int    DATABASE_VERSION = 90;
    /**
     * Entity classes used, in this order, by clearAllTables, createAllTables and dropAllTables.
     * IncidentImage is not in the list, so these bulk loops skip it; onUpgrade handles it
     * directly.
     */
    private static final Class[] TABLES = new Class[]{
            Condition.class,
            ConditionCode.class,
            Construction.class,
            ConstructionDelayCode.class,
            ConstructionHighway.class,
            ConstructionPoint.class,
            ConstructionSurfaceCode.class,
            DMS.class,
            Incident.class,
            IncidentPoint.class,
            Milepost.class,
            RWIS.class,
            Section.class,
            SectionName.class,
            SectionPoint.class,
            SubmitImage.class,
            Webcam.class,
            WebcamImage.class,
            TruckParking.class,
            LayerUpdateHistory.class,
            RkSpecies.class,
            RestArea.class
    };

    /**
     * The constructor opens this path, and initialize() and the copy task both use it, so all
     * three must name the same file.
     */
    public static String getDatabasePath(final Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "main.db";
    }

    /**
     * OpenHelperManager returns one shared helper and counts each call; release() decrements that
     * count.
     */
    public static DatabaseHelper getInstance(final Context context) {
        return OpenHelperManager.getHelper(context, DatabaseHelper.class);
    }

    private final Context context;

    /**
     * Set by the first release() so that a second release() or finalize() does not release the
     * helper again.
     */
    private boolean released;
    /**
     * Guards onOpen so that InitializedEvent is posted only on this instance's first open.
     */
    private boolean initialized;

    public DatabaseHelper(final Context context) {
        super(context, getDatabasePath(context), null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Deletes the rows but keeps the schema. An SQLException on one table stops the loop, so the
     * tables after it keep their rows.
     */
    public void clearAllTables() throws SQLException {
        final ConnectionSource connectionSource = getConnectionSource();
        for (final Class cls : TABLES) {
            TableUtils.clearTable(connectionSource, cls);
        }
    }

    public Context getContext() {
        return context;
    }

    private boolean isReleased() {
        return released;
    }

    private void setReleased(final boolean released) {
        this.released = released;
    }

    private boolean isInitialized() {
        return initialized;
    }

    private void setInitialized(final boolean initialized) {
        this.initialized = initialized;
    }



    /**
     * This is called when your application is upgraded and it has a higher
     * version number. This allows you to adjust the various data to match the
     * new version number.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase database, final ConnectionSource connectionSource, final int oldVersion, final int newVersion) {
        Log.d(TAG, "Upgraded from old version:" + oldVersion);
        // Only the step for the exact old version runs, because each case ends with break. A file
        // at 76 gets the three-table rebuild and nothing from 77 onward, and a version with no
        // case, such as 70 or 85, is left as it is. Dropped tables lose their rows, and any
        // failure surfaces as a RuntimeException from the helpers below.
        switch (oldVersion){
            // This step creates the three tables without dropping them first, unlike the later
            // steps.
            case 69:
                //SubmitImage, LayerUpdateHistory, TruckParking
                createTable(SubmitImage.class, connectionSource);
                createTable(LayerUpdateHistory.class, connectionSource);
                createTable(TruckParking.class, connectionSource);
                break;
            case 76:
                //SubmitImage, LayerUpdateHistory, TruckParking
                dropTable(SubmitImage.class, connectionSource);
                dropTable(LayerUpdateHistory.class, connectionSource);
                dropTable(TruckParking.class, connectionSource);
                createTable(SubmitImage.class, connectionSource);
                createTable(LayerUpdateHistory.class, connectionSource);
                createTable(TruckParking.class, connectionSource);
                break;
            case 77:
                //SubmitImage
                dropTable(SubmitImage.class, connectionSource);
                createTable(SubmitImage.class, connectionSource);
                break;
            case 78:
                //Condition
                dropTable(Condition.class, connectionSource);
                createTable(Condition.class, connectionSource);
                break;
            case 81:
                //IncidentImage
                dropTable(IncidentImage.class, connectionSource);
                createTable(IncidentImage.class, connectionSource);
                break;
            case 82:
                //Incident
                dropTable(Incident.class, connectionSource);
                createTable(Incident.class, connectionSource);
                break;
            case 83:
                //Incident
                dropTable(Incident.class, connectionSource);
                createTable(Incident.class, connectionSource);
                break;
            case 84:
                //SubmitImage
                //Section
                dropTable(SubmitImage.class, connectionSource);
                dropTable(Section.class, connectionSource);
                createTable(SubmitImage.class, connectionSource);
                createTable(Section.class, connectionSource);
                break;
            case 87:
                // RkSpecies
                dropTable(RkSpecies.class, connectionSource);
                createTable(RkSpecies.class, connectionSource);
                break;
            case 89:
                // RestArea
                dropTable(RestArea.class, connectionSource);
                createTable(RestArea.class, connectionSource);
                break;
            default:
                break;
        }

    }

    @Override
    public void onOpen(final SQLiteDatabase db) {
        // Runs on every open of the database. The flag limits the post to the first open. The
        // event is an anonymous implementation of the marker interface.
        if (!isInitialized()) {
            setInitialized(true);
            EventBus.getDefault().post(new InitializedEvent(){});
        }
    }

    /**
     * Wraps SQLException in RuntimeException. A failure stops at that table, so the tables before
     * it remain created.
     */
    private void createAllTables(final ConnectionSource connectionSource) {
        try {
            for (final Class cls : TABLES) {
                TableUtils.createTable(connectionSource, cls);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    private void createTable(final Class cls, final ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, cls);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    private void dropAllTables(final ConnectionSource connectionSource) {
        try {
            for (final Class cls : TABLES) {
                TableUtils.dropTable(connectionSource, cls, true);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * With ignoreErrors set to true, dropping a table that does not exist does not throw, which
     * lets the upgrade steps drop before they create.
     */
    private void dropTable(final Class cls, final ConnectionSource connectionSource) {
        try {
            TableUtils.dropTable(connectionSource, cls, true);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Tables are not created here; the default database is copied in instead.
     */
    @Override
    public void onCreate(final SQLiteDatabase database, final ConnectionSource connectionSource) {
    }

    private String checkIntegrity(final SQLiteDatabase db) {
        final Cursor cursor = db.rawQuery("pragma integrity_check", null);
        try {
            return DatabaseUtils.dumpCursorToString(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * A missing preference reads as 0, so a fresh install or cleared app data fails the check and
     * forces a copy.
     */
    private boolean checkVersion() {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        final int version = preferences.getInt(getContext().getString(R.string.preference_key_database_version), 0);
        return version == DATABASE_VERSION;
    }

    private void updateVersion(final SQLiteDatabase db) {
        // Sets SQLite's user_version to DATABASE_VERSION so the open helper treats the copied file
        // as current. The same number goes to preferences for checkVersion, but only when rawQuery
        // returned a cursor.
        final Cursor cursor = db.rawQuery(String.format(Locale.US, "pragma user_version = %d", DATABASE_VERSION), null);
        if (cursor != null) {
            cursor.close();

            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
            preferences.edit().putInt(getContext().getString(R.string.preference_key_database_version), DATABASE_VERSION).apply();
        }
    }

    /**
     * The task gets the database path as its argument. When it finishes, the listener opens the
     * writable database, checks integrity, stamps the version on a TRUE result and ends the
     * progress display.
     */
    private void copyDefaultDataAsync() {
        final CopyDefaultDataTask task = new CopyDefaultDataTask(getContext());
        task.setOnPostExecuteListener(new OnPostExecuteListener<Boolean>() {
            @Override
            public void onPostExecute(final Boolean result) {
                // Opening here triggers onOpen, so InitializedEvent follows the copy if this
                // instance had not opened the database before.
                final SQLiteDatabase db = getWritableDatabase();
                checkIntegrity(db);
                // A failed copy records no version, so the next start copies again.
                if (Boolean.TRUE.equals(result)) {
                    updateVersion(db);
                }

                // Posted whether or not the copy succeeded, so listeners always get the end
                // signal.
                EventBus.getDefault().post(new ProgressEvent(false));
            }
        });

        // Posted before the task is queued, so listeners see the start before the listener can
        // post the end.
        EventBus.getDefault().post(new ProgressEvent(true));

        TaskManager.getInstance().execute(task.getClass().getSimpleName(), task, new String[]{getDatabasePath(getContext())});
    }

    /**
     * Example: the file exists but the stored preference is 89 while DATABASE_VERSION is 90, so
     * checkVersion fails and the defaults are copied over it.
     */
    public void initialize() {
        if (!new File(getDatabasePath(getContext())).exists() || !checkVersion()) {
            copyDefaultDataAsync();
        } else {
            // Opening the readable database fires onOpen and its InitializedEvent. The
            // ProgressEvent(false) matches the copy path's final event, so listeners get the same
            // end signal either way.
            checkIntegrity(getReadableDatabase());
            EventBus.getDefault().post(new ProgressEvent(false));
        }
    }

    /**
     * The first call returns the helper to OpenHelperManager and sets the flag, and any later call
     * returns at once.
     */
    public void release() {
        if (isReleased()) return;

        OpenHelperManager.releaseHelper();
        setReleased(true);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        // Fallback for code that never released the helper: it logs a warning and then releases.
        if (!isReleased()) {
            Log.w(TAG, "release() was not called before finalize()!");
            release();
        }
    }



    /**
     * show is true when a default-data copy starts and false when initialization finishes, on
     * either path of initialize().
     */
    public static final class ProgressEvent {
        private final boolean show;

        public boolean isShow() {
            return show;
        }

        public ProgressEvent(boolean show) {
            this.show = show;
        }
    }

    /**
     * Marker type with no data, posted from onOpen at most once per helper instance.
     */
    public interface InitializedEvent {}
}

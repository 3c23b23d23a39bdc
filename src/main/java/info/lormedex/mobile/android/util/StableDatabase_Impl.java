/*
 * Backs StableDatabase with SQLite through a RoomOpenHelper delegate that creates, drops and
 * validates the RkUser, RkReport and RkTmcReport tables. createOpenHelper hands that delegate to
 * the configured factory, and the base RoomDatabase works through the helper it returns. On each
 * open, onOpen stores the database in mDatabase and starts the InvalidationTracker built by
 * createInvalidationTracker, so writes to the three tables reach observers. The three DAO getters
 * share this instance and each builds its _Impl lazily, once, under this object's lock.
 * clearAllTables empties all three tables in one transaction, then checkpoints and vacuums the
 * file.
 */
package info.lormedex.mobile.android.util;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import info.lormedex.mobile.android.repository.RkReportDao;
import info.lormedex.mobile.android.repository.RkReportDao_Impl;
import info.lormedex.mobile.android.repository.RkTmcReportDao;
import info.lormedex.mobile.android.repository.RkTmcReportDao_Impl;
import info.lormedex.mobile.android.repository.RkUserDao;
import info.lormedex.mobile.android.repository.RkUserDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The StableDatabase that Room.databaseBuilder finds by name (StableDatabase + "_Impl"), in the
 * form Room generates: it creates and checks the RkUser, RkReport and RkTmcReport tables at
 * version 1 and hands out one instance of each DAO. The column lists must match the SQL in the
 * DAO _Impl classes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StableDatabase_Impl extends StableDatabase {
  // Cached user DAO. It is volatile so that the unlocked null check in userDao sees an instance
  // another thread has fully built.
  private volatile RkUserDao _rkUserDao;

  // Cached report DAO, read without a lock in reportDao and so volatile for the same reason.
  private volatile RkReportDao _rkReportDao;

  // Cached TMC report DAO, read without a lock in reportTmcDao and so volatile for the same
  // reason.
  private volatile RkTmcReportDao _rkTmcReportDao;

  // The base class calls this once while it initialises, with the configuration from the builder.
  // The delegate below reports schema version 1, so RoomOpenHelper treats any file at another
  // version as needing a migration.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The identity hash is the MD5 of the three CREATE TABLE statements, with each table name
    // written as ${TABLE_NAME}. RoomOpenHelper stores it in room_master_table and refuses to open a
    // file whose stored hash differs, so any change to a table needs a new version and a new hash.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // RoomOpenHelper calls this when the file is first created, and again after dropAllTables in
      // a destructive migration. IF NOT EXISTS keeps a rerun from failing on a table that is
      // already there.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Every RkUser column is NOT NULL, so the entity's fields must never hold null.
        // AUTOINCREMENT means SQLite never reuses the id of a deleted row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RkUser` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wydotCustIndex` INTEGER NOT NULL, `custIndex` INTEGER NOT NULL, `submitCount` INTEGER NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `zipCode` TEXT NOT NULL, `dateOfBirth` TEXT NOT NULL, `address` TEXT NOT NULL, `city` TEXT NOT NULL, `state` TEXT NOT NULL, `email` TEXT NOT NULL, `phone` TEXT NOT NULL, `sportsId` TEXT NOT NULL, `created` INTEGER NOT NULL, `status` TEXT NOT NULL)");
        // RkReport and RkTmcReport have the same columns in the same order, except that only
        // RkReport has roadkillID. A change to a shared column must therefore be made in both
        // statements and in both validation maps below.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RkReport` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `speciesName` TEXT NOT NULL, `type` INTEGER NOT NULL, `roadkillID` INTEGER NOT NULL, `pickedUp` INTEGER NOT NULL, `authorizationNumber` TEXT, `timeReported` INTEGER, `status` TEXT NOT NULL, `latitude` TEXT NOT NULL, `longitude` TEXT NOT NULL, `location` TEXT NOT NULL, `isBlockage` INTEGER NOT NULL, `isExclusionZone` INTEGER NOT NULL, `isDaytime` INTEGER NOT NULL, `isAccident` INTEGER NOT NULL, `isProhibitedSpecies` INTEGER NOT NULL, `customerName` TEXT NOT NULL, `custIndex` INTEGER NOT NULL, `source` TEXT NOT NULL, `wydotCustIndex` INTEGER NOT NULL, `imagePath` TEXT, `submitCount` INTEGER NOT NULL, `created` INTEGER NOT NULL, `idLocalUser` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `RkTmcReport` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `speciesName` TEXT NOT NULL, `type` INTEGER NOT NULL, `pickedUp` INTEGER NOT NULL, `authorizationNumber` TEXT, `timeReported` INTEGER, `status` TEXT NOT NULL, `latitude` TEXT NOT NULL, `longitude` TEXT NOT NULL, `location` TEXT NOT NULL, `isBlockage` INTEGER NOT NULL, `isExclusionZone` INTEGER NOT NULL, `isDaytime` INTEGER NOT NULL, `isAccident` INTEGER NOT NULL, `isProhibitedSpecies` INTEGER NOT NULL, `customerName` TEXT NOT NULL, `custIndex` INTEGER NOT NULL, `source` TEXT NOT NULL, `wydotCustIndex` INTEGER NOT NULL, `imagePath` TEXT, `submitCount` INTEGER NOT NULL, `created` INTEGER NOT NULL, `idLocalUser` INTEGER NOT NULL)");
        // room_master_table keeps a single row, because the fixed primary key combined with INSERT
        // OR REPLACE overwrites that row instead of adding one. The hash literal must equal the
        // one passed to RoomOpenHelper at the end of this delegate.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '72d19a93442863456c575e134594a0b3')");
      }

      // Used by destructive migration. It drops the three tables, then tells each registered
      // callback. RoomOpenHelper afterwards recreates the tables through createAllTables.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `RkUser`");
        db.execSQL("DROP TABLE IF EXISTS `RkReport`");
        db.execSQL("DROP TABLE IF EXISTS `RkTmcReport`");
        // mCallbacks holds the callbacks added to the builder and is null when none were added,
        // hence the null check.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a new file, so callbacks see the complete schema.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // mDatabase must be set before internalInitInvalidationTracker, which prepares change
      // tracking on this db. Callbacks run last, so they see a database that is already being
      // tracked.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Removes the triggers Room keeps for FTS tables before a migration, so that the migration
      // can alter those tables. The tracker here lists no FTS shadow tables, so nothing is
      // expected to be removed.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty because no FTS triggers need to be restored after a migration.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Compares each table as SQLite reports it with the columns the entities declare. The first
      // table that differs makes the open fail with the expected and found layouts.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Each Column takes a name, a type affinity, notNull, a primary-key position (1 for id, 0
        // otherwise), a default value (null here) and an origin. The initial capacity of 16 equals
        // RkUser's column count. The notNull flags must mirror the NOT NULL clauses in
        // createAllTables.
        final HashMap<String, TableInfo.Column> _columnsRkUser = new HashMap<String, TableInfo.Column>(16);
        _columnsRkUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkUser.put("wydotCustIndex", new TableInfo.Column("wydotCustIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkUser.put("custIndex", new TableInfo.Column("custIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkUser.put("submitCount", new TableInfo.Column("submitCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkUser.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkUser.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkUser.put("zipCode", new TableInfo.Column("zipCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkUser.put("dateOfBirth", new TableInfo.Column("dateOfBirth", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkUser.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkUser.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkUser.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkUser.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkUser.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkUser.put("sportsId", new TableInfo.Column("sportsId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkUser.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkUser.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // RkUser has no foreign keys and no indices, so both sets are empty. TableInfo.equals
        // compares these sets too, so an index added to the table on disk would fail validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRkUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRkUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRkUser = new TableInfo("RkUser", _columnsRkUser, _foreignKeysRkUser, _indicesRkUser);
        // Reads the layout of the table as it actually exists in the open file. A missing table
        // gives a TableInfo with no columns, which never equals the expected one.
        final TableInfo _existingRkUser = TableInfo.read(db, "RkUser");
        if (!_infoRkUser.equals(_existingRkUser)) {
          // The message names the entity class, and RoomOpenHelper raises an exception with it, so
          // the failing table can be found from the crash.
          return new RoomOpenHelper.ValidationResult(false, "RkUser(info.lormedex.mobile.android.model.RkUser).\n"
                  + " Expected:\n" + _infoRkUser + "\n"
                  + " Found:\n" + _existingRkUser);
        }
        // The capacity of 24 is RkReport's column count. authorizationNumber, timeReported and
        // imagePath are checked with notNull false because they are declared without NOT NULL.
        // Marking one of them true would make every open fail.
        final HashMap<String, TableInfo.Column> _columnsRkReport = new HashMap<String, TableInfo.Column>(24);
        _columnsRkReport.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkReport.put("speciesName", new TableInfo.Column("speciesName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkReport.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkReport.put("roadkillID", new TableInfo.Column("roadkillID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkReport.put("pickedUp", new TableInfo.Column("pickedUp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkReport.put("authorizationNumber", new TableInfo.Column("authorizationNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkReport.put("timeReported", new TableInfo.Column("timeReported", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkReport.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkReport.put("latitude", new TableInfo.Column("latitude", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkReport.put("longitude", new TableInfo.Column("longitude", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkReport.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkReport.put("isBlockage", new TableInfo.Column("isBlockage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkReport.put("isExclusionZone", new TableInfo.Column("isExclusionZone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkReport.put("isDaytime", new TableInfo.Column("isDaytime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkReport.put("isAccident", new TableInfo.Column("isAccident", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkReport.put("isProhibitedSpecies", new TableInfo.Column("isProhibitedSpecies", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkReport.put("customerName", new TableInfo.Column("customerName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkReport.put("custIndex", new TableInfo.Column("custIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkReport.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkReport.put("wydotCustIndex", new TableInfo.Column("wydotCustIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkReport.put("imagePath", new TableInfo.Column("imagePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkReport.put("submitCount", new TableInfo.Column("submitCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkReport.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkReport.put("idLocalUser", new TableInfo.Column("idLocalUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRkReport = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRkReport = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRkReport = new TableInfo("RkReport", _columnsRkReport, _foreignKeysRkReport, _indicesRkReport);
        // The checks stop at the first mismatch, so a broken RkReport hides any problem in
        // RkTmcReport until RkReport passes.
        final TableInfo _existingRkReport = TableInfo.read(db, "RkReport");
        if (!_infoRkReport.equals(_existingRkReport)) {
          return new RoomOpenHelper.ValidationResult(false, "RkReport(info.lormedex.mobile.android.model.RkReport).\n"
                  + " Expected:\n" + _infoRkReport + "\n"
                  + " Found:\n" + _existingRkReport);
        }
        // The 23 columns are RkReport's set without roadkillID, checked with the same flags.
        final HashMap<String, TableInfo.Column> _columnsRkTmcReport = new HashMap<String, TableInfo.Column>(23);
        _columnsRkTmcReport.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkTmcReport.put("speciesName", new TableInfo.Column("speciesName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkTmcReport.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkTmcReport.put("pickedUp", new TableInfo.Column("pickedUp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkTmcReport.put("authorizationNumber", new TableInfo.Column("authorizationNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkTmcReport.put("timeReported", new TableInfo.Column("timeReported", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkTmcReport.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkTmcReport.put("latitude", new TableInfo.Column("latitude", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkTmcReport.put("longitude", new TableInfo.Column("longitude", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkTmcReport.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkTmcReport.put("isBlockage", new TableInfo.Column("isBlockage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkTmcReport.put("isExclusionZone", new TableInfo.Column("isExclusionZone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkTmcReport.put("isDaytime", new TableInfo.Column("isDaytime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkTmcReport.put("isAccident", new TableInfo.Column("isAccident", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkTmcReport.put("isProhibitedSpecies", new TableInfo.Column("isProhibitedSpecies", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkTmcReport.put("customerName", new TableInfo.Column("customerName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkTmcReport.put("custIndex", new TableInfo.Column("custIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkTmcReport.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkTmcReport.put("wydotCustIndex", new TableInfo.Column("wydotCustIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkTmcReport.put("imagePath", new TableInfo.Column("imagePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkTmcReport.put("submitCount", new TableInfo.Column("submitCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkTmcReport.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRkTmcReport.put("idLocalUser", new TableInfo.Column("idLocalUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRkTmcReport = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRkTmcReport = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRkTmcReport = new TableInfo("RkTmcReport", _columnsRkTmcReport, _foreignKeysRkTmcReport, _indicesRkTmcReport);
        final TableInfo _existingRkTmcReport = TableInfo.read(db, "RkTmcReport");
        if (!_infoRkTmcReport.equals(_existingRkTmcReport)) {
          return new RoomOpenHelper.ValidationResult(false, "RkTmcReport(info.lormedex.mobile.android.model.RkTmcReport).\n"
                  + " Expected:\n" + _infoRkTmcReport + "\n"
                  + " Found:\n" + _existingRkTmcReport);
        }
        // Reached only when all three tables match. The valid result with no message lets
        // RoomOpenHelper finish the create or migration.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "72d19a93442863456c575e134594a0b3");
    // Routes the open events of the file named by config.name to the RoomOpenHelper above. A null
    // name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the builder. The helper does not open the file until a readable or
    // writable database is first requested.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Only writes to the tables listed here reach observers, so a new table must be added to this
  // list as well. Both maps are empty because there are no FTS shadow tables and no views.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RkUser","RkReport","RkTmcReport");
  }

  // Deletes every row but keeps the schema. assertNotMainThread throws on the main thread unless
  // the builder allowed main-thread queries.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // A single transaction makes the three deletes commit together or not at all.
      super.beginTransaction();
      // DELETE leaves the AUTOINCREMENT counter in sqlite_sequence. For example, if the highest
      // RkUser id was 57, the next insert after clearing still gets 58, not 1.
      _db.execSQL("DELETE FROM `RkUser`");
      _db.execSQL("DELETE FROM `RkReport`");
      _db.execSQL("DELETE FROM `RkTmcReport`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached; otherwise the deletes
      // roll back. The checkpoint and VACUUM below run in either case.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main file before VACUUM rebuilds it.
      // The cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer transaction. When it runs, it shrinks the file by dropping freed pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its _Impl needs. The base class reads this
  // map while it sets up the converter instances supplied to the builder.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RkUserDao.class, RkUserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RkReportDao.class, RkReportDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RkTmcReportDao.class, RkTmcReportDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Empty because this database declares no auto-migration specs.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // There are no auto-migrations at version 1. A version change can therefore rely only on
  // Migration objects added to the builder or on a destructive fallback.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked locking: the unlocked read skips the lock once the DAO exists. The second check
  // under the lock keeps two threads from each building an RkUserDao_Impl, so every caller gets
  // the same instance bound to this database.
  @Override
  public RkUserDao userDao() {
    if (_rkUserDao != null) {
      return _rkUserDao;
    } else {
      synchronized(this) {
        if(_rkUserDao == null) {
          _rkUserDao = new RkUserDao_Impl(this);
        }
        return _rkUserDao;
      }
    }
  }

  // Same lazy, locked creation as userDao, applied to the report DAO.
  @Override
  public RkReportDao reportDao() {
    if (_rkReportDao != null) {
      return _rkReportDao;
    } else {
      synchronized(this) {
        if(_rkReportDao == null) {
          _rkReportDao = new RkReportDao_Impl(this);
        }
        return _rkReportDao;
      }
    }
  }

  // Same lazy, locked creation as userDao, applied to the TMC report DAO.
  @Override
  public RkTmcReportDao reportTmcDao() {
    if (_rkTmcReportDao != null) {
      return _rkTmcReportDao;
    } else {
      synchronized(this) {
        if(_rkTmcReportDao == null) {
          _rkTmcReportDao = new RkTmcReportDao_Impl(this);
        }
        return _rkTmcReportDao;
      }
    }
  }
}

/*
 * Stores RkReport rows in a SQLite table managed by Room and reads them back, with each operation
 * exposed as a Kotlin suspend function that returns Object and completes through the given
 * Continuation. The constructor builds three statement adapters over one RoomDatabase. insert,
 * delete and update each run their adapter inside an explicit write transaction that is committed
 * only if the adapter returns without throwing. The four queries share one pattern: bind arguments
 * to a pooled RoomSQLiteQuery, run it through CoroutinesRoom with a cancellation signal, map
 * cursor rows field by field into new RkReport objects, then close the cursor and release the
 * query. Three converter singletons translate timestamps and status between entity values and
 * column values on both the write path and the read path.
 */
package info.lormedex.mobile.android.repository;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import info.lormedex.mobile.android.model.RkReport;
import info.lormedex.mobile.android.util.CreatedConverter;
import info.lormedex.mobile.android.util.StatusConverter;
import info.lormedex.mobile.android.util.TimeReportedConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.joda.time.DateTime;

/**
 * Implements RkReportDao for one RoomDatabase. All statements and queries of an instance go
 * through the database given to its constructor, and the instance keeps no other mutable state.
 */
public final class RkReportDao_Impl implements RkReportDao {
  /**
   * Supplies transactions and cursors to every method. The three adapters are built against this
   * same instance, so reads and writes share one database.
   */
  private final RoomDatabase db;

  /**
   * Prepared insert for a whole RkReport. Its bind positions must follow the column list in its
   * SQL exactly.
   */
  private final EntityInsertionAdapter<RkReport> insertionAdapter;

  /**
   * Deletes by id alone; no other field of the entity affects which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<RkReport> deletionAdapter;

  /**
   * Rewrites every column of the row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<RkReport> updateAdapter;

  /**
   * Only stores db and builds the three adapters; no statement is executed here.
   */
  public RkReportDao_Impl(final RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<RkReport>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list fixes bind positions 1 to 24 used in bind below. nullif(?, 0) turns a
        // bound id of 0 into NULL, so a report whose id is still 0 is written with NULL in the id
        // column rather than 0, while any other id is written as given. INSERT OR ABORT makes a
        // constraint conflict raise an exception instead of replacing or skipping the row, and
        // that exception then rolls back the transaction opened in insert.
        return "INSERT OR ABORT INTO `RkReport` (`id`,`speciesName`,`type`,`roadkillID`,`pickedUp`,`authorizationNumber`,`timeReported`,`status`,`latitude`,`longitude`,`location`,`isBlockage`,`isExclusionZone`,`isDaytime`,`isAccident`,`isProhibitedSpecies`,`customerName`,`custIndex`,`source`,`wydotCustIndex`,`imagePath`,`submitCount`,`created`,`idLocalUser`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all 24 placeholders from one entity each time the adapter runs. Positions are
      // 1-based and must stay in step with the column list above; a shifted index would store a
      // value under the wrong column without any error whenever SQLite accepts the value's type.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RkReport entity) {
        // The id is bound as it is; the nullif in the SQL, not this line, handles the 0 case.
        statement.bindLong(1, entity.getId());
        // Species name, latitude, longitude, location, customer name and source are bound with no
        // null check, so callers must set all of them before inserting.
        statement.bindString(2, entity.getSpeciesName());
        statement.bindLong(3, entity.getType());
        statement.bindLong(4, entity.getRoadkillID());
        final int _tmp;
        // Booleans are stored as 1 for true and 0 for false. The readers treat any nonzero value
        // as true, so this encoding round-trips.
        _tmp = entity.getPickedUp() ? 1 : 0;
        statement.bindLong(5, _tmp);
        // The authorization number and the image path are the two text fields checked for null
        // here; a null becomes SQL NULL.
        if (entity.getAuthorizationNumber() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAuthorizationNumber());
        }
        // The converter decides how a DateTime becomes a Long. A null from it, such as for a report
        // with no time, is stored as NULL.
        final Long _tmp_1 = TimeReportedConverter.INSTANCE.toTimestamp(entity.getTimeReported());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_1);
        }
        // Status is stored as the text that StatusConverter gives, and a null name becomes NULL.
        // Every reader throws when fromStatusName yields null, so whatever is stored here must
        // convert back to a non-null Status for this row to stay readable.
        final String _tmp_2 = StatusConverter.INSTANCE.toStatusName(entity.getStatus());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_2);
        }
        statement.bindString(9, entity.getLatitude());
        statement.bindString(10, entity.getLongitude());
        statement.bindString(11, entity.getLocation());
        // The five flag columns at positions 12 to 16 use the same 1 and 0 encoding as pickedUp.
        final int _tmp_3;
        _tmp_3 = entity.isBlockage() ? 1 : 0;
        statement.bindLong(12, _tmp_3);
        final int _tmp_4;
        _tmp_4 = entity.isExclusionZone() ? 1 : 0;
        statement.bindLong(13, _tmp_4);
        final int _tmp_5;
        _tmp_5 = entity.isDaytime() ? 1 : 0;
        statement.bindLong(14, _tmp_5);
        final int _tmp_6;
        _tmp_6 = entity.isAccident() ? 1 : 0;
        statement.bindLong(15, _tmp_6);
        final int _tmp_7;
        _tmp_7 = entity.isProhibitedSpecies() ? 1 : 0;
        statement.bindLong(16, _tmp_7);
        statement.bindString(17, entity.getCustomerName());
        statement.bindLong(18, entity.getCustIndex());
        statement.bindString(19, entity.getSource());
        statement.bindLong(20, entity.getWydotCustIndex());
        if (entity.getImagePath() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getImagePath());
        }
        // submitCount is copied unchanged; nothing in this class increments or resets it.
        statement.bindLong(22, entity.getSubmitCount());
        // created goes through its own converter. The readers throw when CreatedConverter.toDate
        // returns null, so the value stored here must convert back to a non-null Date.
        final Long _tmp_8 = CreatedConverter.INSTANCE.toTimestamp(entity.getCreated());
        if (_tmp_8 == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, _tmp_8);
        }
        // Position 24 matches the last column, idLocalUser. A new column needs a placeholder here,
        // a name in the SQL and a matching line in each reader.
        statement.bindLong(24, entity.getIdLocalUser());
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<RkReport>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the id selects the row. Deleting an entity whose id has no row changes nothing and
        // raises no error.
        return "DELETE FROM `RkReport` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RkReport entity) {
        // The single placeholder receives the entity's id; all other fields are ignored.
        statement.bindLong(1, entity.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<RkReport>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Sets all 24 columns, including id, and picks the row with the 25th placeholder. Both id
        // values come from getId, so this statement never moves a row to a new id. UPDATE OR ABORT
        // turns a constraint failure into an exception, which rolls back the transaction opened in
        // update.
        return "UPDATE OR ABORT `RkReport` SET `id` = ?,`speciesName` = ?,`type` = ?,`roadkillID` = ?,`pickedUp` = ?,`authorizationNumber` = ?,`timeReported` = ?,`status` = ?,`latitude` = ?,`longitude` = ?,`location` = ?,`isBlockage` = ?,`isExclusionZone` = ?,`isDaytime` = ?,`isAccident` = ?,`isProhibitedSpecies` = ?,`customerName` = ?,`custIndex` = ?,`source` = ?,`wydotCustIndex` = ?,`imagePath` = ?,`submitCount` = ?,`created` = ?,`idLocalUser` = ? WHERE `id` = ?";
      }

      // Uses the same order as the insert binder for positions 1 to 24, plus the WHERE id at 25. A
      // column change must be made in both binders and both SQL strings, or the two paths would
      // store different layouts.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RkReport entity) {
        // Position 1 rewrites id with the value it already holds; position 25 at the end is what
        // selects the row.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getSpeciesName());
        statement.bindLong(3, entity.getType());
        statement.bindLong(4, entity.getRoadkillID());
        final int _tmp;
        _tmp = entity.getPickedUp() ? 1 : 0;
        statement.bindLong(5, _tmp);
        if (entity.getAuthorizationNumber() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAuthorizationNumber());
        }
        // The conversions match the insert path, so an updated row reads back the same way as an
        // inserted one.
        final Long _tmp_1 = TimeReportedConverter.INSTANCE.toTimestamp(entity.getTimeReported());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_1);
        }
        final String _tmp_2 = StatusConverter.INSTANCE.toStatusName(entity.getStatus());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_2);
        }
        // The same non-null text fields as on insert are bound here without checks, so an update
        // needs them set as well.
        statement.bindString(9, entity.getLatitude());
        statement.bindString(10, entity.getLongitude());
        statement.bindString(11, entity.getLocation());
        final int _tmp_3;
        _tmp_3 = entity.isBlockage() ? 1 : 0;
        statement.bindLong(12, _tmp_3);
        final int _tmp_4;
        _tmp_4 = entity.isExclusionZone() ? 1 : 0;
        statement.bindLong(13, _tmp_4);
        final int _tmp_5;
        _tmp_5 = entity.isDaytime() ? 1 : 0;
        statement.bindLong(14, _tmp_5);
        final int _tmp_6;
        _tmp_6 = entity.isAccident() ? 1 : 0;
        statement.bindLong(15, _tmp_6);
        final int _tmp_7;
        _tmp_7 = entity.isProhibitedSpecies() ? 1 : 0;
        statement.bindLong(16, _tmp_7);
        statement.bindString(17, entity.getCustomerName());
        statement.bindLong(18, entity.getCustIndex());
        statement.bindString(19, entity.getSource());
        statement.bindLong(20, entity.getWydotCustIndex());
        if (entity.getImagePath() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getImagePath());
        }
        statement.bindLong(22, entity.getSubmitCount());
        final Long _tmp_8 = CreatedConverter.INSTANCE.toTimestamp(entity.getCreated());
        if (_tmp_8 == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, _tmp_8);
        }
        statement.bindLong(24, entity.getIdLocalUser());
        // This is the WHERE argument. If no row has this id, the update affects zero rows and no
        // exception follows.
        statement.bindLong(25, entity.getId());
      }
    };
  }

  /**
   * Suspends the caller until the row is written, then completes with the Long from
   * insertAndReturnId. The true argument tells CoroutinesRoom the work is transactional, so it is
   * run on the transaction path rather than as a plain query.
   */
  @Override
  public Object insert(final RkReport rkReport, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // An explicit transaction wraps one statement: begin here, mark success only after the
        // insert returns, end in finally. If the insert throws, for example on an ABORT conflict,
        // success is never marked, so endTransaction rolls the work back before the exception
        // reaches the suspended caller.
        db.beginTransaction();
        try {
          // insertAndReturnId executes the bound insert and yields the SQLite row id of the new
          // row.
          final Long _result = insertionAdapter.insertAndReturnId(rkReport);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Completes with Unit once the delete has been committed. The row count that handle returns is
   * dropped, so the caller cannot tell whether a row existed.
   */
  @Override
  public Object delete(final RkReport rkReport, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Uses the same begin, mark and end order as insert. endTransaction in finally keeps a
        // failing delete from leaving the transaction open.
        db.beginTransaction();
        try {
          deletionAdapter.handle(rkReport);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Completes with Unit after the update commits. Like delete, it gives no sign of whether any row
   * matched.
   */
  @Override
  public Object update(final RkReport rkReport, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // handle binds rkReport and runs the update; its returned count of changed rows is not
          // used.
          updateAdapter.handle(rkReport);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Completes with every RkReport row in a new list, which is empty when the table has no rows.
   * The SQL has no ORDER BY, so the order is whatever SQLite returns.
   */
  @Override
  public Object getAll(final Continuation<? super List<RkReport>> $completion) {
    final String _sql = "SELECT * FROM RkReport";
    // Takes a pooled query with zero arguments. It must be released exactly once, and the finally
    // block inside call does this.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passed to CoroutinesRoom so that cancelling the calling coroutine can also cancel the
    // running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument marks this as a read that runs without a transaction.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<RkReport>>() {
      @Override
      @NonNull
      public List<RkReport> call() throws Exception {
        // The cursor is read to the end and closed before call returns, so no cursor outlives this
        // method.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are found by name, so the order in which SELECT * returns them does not
          // matter. A missing column makes this lookup throw before any row is mapped.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSpeciesName = CursorUtil.getColumnIndexOrThrow(_cursor, "speciesName");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRoadkillID = CursorUtil.getColumnIndexOrThrow(_cursor, "roadkillID");
          final int _cursorIndexOfPickedUp = CursorUtil.getColumnIndexOrThrow(_cursor, "pickedUp");
          final int _cursorIndexOfAuthorizationNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "authorizationNumber");
          final int _cursorIndexOfTimeReported = CursorUtil.getColumnIndexOrThrow(_cursor, "timeReported");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfIsBlockage = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlockage");
          final int _cursorIndexOfIsExclusionZone = CursorUtil.getColumnIndexOrThrow(_cursor, "isExclusionZone");
          final int _cursorIndexOfIsDaytime = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaytime");
          final int _cursorIndexOfIsAccident = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccident");
          final int _cursorIndexOfIsProhibitedSpecies = CursorUtil.getColumnIndexOrThrow(_cursor, "isProhibitedSpecies");
          final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customerName");
          final int _cursorIndexOfCustIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "custIndex");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfWydotCustIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wydotCustIndex");
          final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
          final int _cursorIndexOfSubmitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "submitCount");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfIdLocalUser = CursorUtil.getColumnIndexOrThrow(_cursor, "idLocalUser");
          // The list is sized to the row count, so appends in the loop never grow it. It receives
          // one new RkReport per row, in cursor order.
          final List<RkReport> _result = new ArrayList<RkReport>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RkReport _item;
            // Each field is set through a setter on a fresh instance, so RkReport needs a
            // no-argument constructor and a setter for each column.
            _item = new RkReport();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpSpeciesName;
            _tmpSpeciesName = _cursor.getString(_cursorIndexOfSpeciesName);
            _item.setSpeciesName(_tmpSpeciesName);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final int _tmpRoadkillID;
            _tmpRoadkillID = _cursor.getInt(_cursorIndexOfRoadkillID);
            _item.setRoadkillID(_tmpRoadkillID);
            final boolean _tmpPickedUp;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPickedUp);
            // Any nonzero stored value reads as true: for example 1 and 2 both give true, and only
            // 0 gives false.
            _tmpPickedUp = _tmp != 0;
            _item.setPickedUp(_tmpPickedUp);
            final String _tmpAuthorizationNumber;
            // isNull is checked first so that a NULL column maps to a null String instead of
            // relying on getString's behaviour for NULL.
            if (_cursor.isNull(_cursorIndexOfAuthorizationNumber)) {
              _tmpAuthorizationNumber = null;
            } else {
              _tmpAuthorizationNumber = _cursor.getString(_cursorIndexOfAuthorizationNumber);
            }
            _item.setAuthorizationNumber(_tmpAuthorizationNumber);
            final Long _tmp_1;
            // timeReported may be NULL; the converter then receives null, and its result is stored
            // on the entity without a check, unlike status and created.
            if (_cursor.isNull(_cursorIndexOfTimeReported)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfTimeReported);
            }
            final DateTime _tmpTimeReported;
            _tmpTimeReported = TimeReportedConverter.INSTANCE.toDate(_tmp_1);
            _item.setTimeReported(_tmpTimeReported);
            final java.lang.String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfStatus);
            }
            final info.lormedex.mobile.android.model.RkReport.Status _tmpStatus;
            _tmpStatus = StatusConverter.INSTANCE.fromStatusName(_tmp_2);
            // A null Status ends the whole query with IllegalStateException, not just this row.
            // Rows already mapped are discarded, and finally still closes the cursor and releases
            // the query.
            if (_tmpStatus == null) {
              throw new IllegalStateException("Expected NON-NULL 'info.lormedex.mobile.android.model.RkReport.Status', but it was NULL.");
            } else {
              _item.setStatus(_tmpStatus);
            }
            final String _tmpLatitude;
            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            _item.setLatitude(_tmpLatitude);
            final String _tmpLongitude;
            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            _item.setLongitude(_tmpLongitude);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            _item.setLocation(_tmpLocation);
            final boolean _tmpIsBlockage;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsBlockage);
            _tmpIsBlockage = _tmp_3 != 0;
            // The flag setters drop the is prefix of the column names; each one receives the value
            // decoded with the nonzero rule.
            _item.setBlockage(_tmpIsBlockage);
            final boolean _tmpIsExclusionZone;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsExclusionZone);
            _tmpIsExclusionZone = _tmp_4 != 0;
            _item.setExclusionZone(_tmpIsExclusionZone);
            final boolean _tmpIsDaytime;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsDaytime);
            _tmpIsDaytime = _tmp_5 != 0;
            _item.setDaytime(_tmpIsDaytime);
            final boolean _tmpIsAccident;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsAccident);
            _tmpIsAccident = _tmp_6 != 0;
            _item.setAccident(_tmpIsAccident);
            final boolean _tmpIsProhibitedSpecies;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsProhibitedSpecies);
            _tmpIsProhibitedSpecies = _tmp_7 != 0;
            _item.setProhibitedSpecies(_tmpIsProhibitedSpecies);
            final String _tmpCustomerName;
            _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            _item.setCustomerName(_tmpCustomerName);
            final int _tmpCustIndex;
            _tmpCustIndex = _cursor.getInt(_cursorIndexOfCustIndex);
            _item.setCustIndex(_tmpCustIndex);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            _item.setSource(_tmpSource);
            final int _tmpWydotCustIndex;
            _tmpWydotCustIndex = _cursor.getInt(_cursorIndexOfWydotCustIndex);
            _item.setWydotCustIndex(_tmpWydotCustIndex);
            final String _tmpImagePath;
            if (_cursor.isNull(_cursorIndexOfImagePath)) {
              _tmpImagePath = null;
            } else {
              _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
            }
            // A NULL image path stays null on the entity, matching how insert and update write a
            // null path.
            _item.setImagePath(_tmpImagePath);
            final int _tmpSubmitCount;
            _tmpSubmitCount = _cursor.getInt(_cursorIndexOfSubmitCount);
            _item.setSubmitCount(_tmpSubmitCount);
            final Long _tmp_8;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getLong(_cursorIndexOfCreated);
            }
            final Date _tmpCreated;
            _tmpCreated = CreatedConverter.INSTANCE.toDate(_tmp_8);
            // created is required in the same way as status: a null from CreatedConverter.toDate
            // aborts the entire read.
            if (_tmpCreated == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _item.setCreated(_tmpCreated);
            }
            final long _tmpIdLocalUser;
            _tmpIdLocalUser = _cursor.getLong(_cursorIndexOfIdLocalUser);
            _item.setIdLocalUser(_tmpIdLocalUser);
            _result.add(_item);
          }
          // The caller receives a new ArrayList, shared with nothing else in this class.
          return _result;
        } finally {
          // Closing the cursor and releasing the query both run even when mapping throws. release
          // returns the query object to Room's pool, so the object must not be used after this
          // point.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Completes with the rows whose status column equals the converted name of status, with no
   * guaranteed order.
   */
  @Override
  public Object getByStatus(final RkReport.Status status,
      final Continuation<? super List<RkReport>> $completion) {
    final String _sql = "SELECT * FROM RkReport WHERE status = ?";
    // Reserves one argument slot. The value is bound here, before the callable runs, so the query
    // is complete when CoroutinesRoom starts it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument goes through the same toStatusName used when writing, so the comparison matches
    // the stored text exactly. If that returns null, NULL is bound, and because status = NULL is
    // never true in SQL the result is an empty list, not the rows with a NULL status.
    final String _tmp = StatusConverter.INSTANCE.toStatusName(status);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Gives the same cancellation link as in getAll, so a cancelled caller can stop this query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<RkReport>>() {
      @Override
      @NonNull
      public List<RkReport> call() throws Exception {
        // The query already carries its bound status, so this call needs no further arguments.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Name-based lookups again; they have to agree with the column names that the insert and
          // update SQL write.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSpeciesName = CursorUtil.getColumnIndexOrThrow(_cursor, "speciesName");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRoadkillID = CursorUtil.getColumnIndexOrThrow(_cursor, "roadkillID");
          final int _cursorIndexOfPickedUp = CursorUtil.getColumnIndexOrThrow(_cursor, "pickedUp");
          final int _cursorIndexOfAuthorizationNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "authorizationNumber");
          final int _cursorIndexOfTimeReported = CursorUtil.getColumnIndexOrThrow(_cursor, "timeReported");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfIsBlockage = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlockage");
          final int _cursorIndexOfIsExclusionZone = CursorUtil.getColumnIndexOrThrow(_cursor, "isExclusionZone");
          final int _cursorIndexOfIsDaytime = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaytime");
          final int _cursorIndexOfIsAccident = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccident");
          final int _cursorIndexOfIsProhibitedSpecies = CursorUtil.getColumnIndexOrThrow(_cursor, "isProhibitedSpecies");
          final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customerName");
          final int _cursorIndexOfCustIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "custIndex");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfWydotCustIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wydotCustIndex");
          final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
          final int _cursorIndexOfSubmitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "submitCount");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfIdLocalUser = CursorUtil.getColumnIndexOrThrow(_cursor, "idLocalUser");
          final List<RkReport> _result = new ArrayList<RkReport>(_cursor.getCount());
          // The per-row mapping is the same as in getAll. Any change to a column has to be
          // repeated in all four readers, or one query would build entities that differ from the
          // others.
          while (_cursor.moveToNext()) {
            final RkReport _item;
            _item = new RkReport();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpSpeciesName;
            _tmpSpeciesName = _cursor.getString(_cursorIndexOfSpeciesName);
            _item.setSpeciesName(_tmpSpeciesName);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final int _tmpRoadkillID;
            _tmpRoadkillID = _cursor.getInt(_cursorIndexOfRoadkillID);
            _item.setRoadkillID(_tmpRoadkillID);
            final boolean _tmpPickedUp;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPickedUp);
            // A stored pickedUp of 0 gives false; any other integer gives true.
            _tmpPickedUp = _tmp_1 != 0;
            _item.setPickedUp(_tmpPickedUp);
            final String _tmpAuthorizationNumber;
            if (_cursor.isNull(_cursorIndexOfAuthorizationNumber)) {
              _tmpAuthorizationNumber = null;
            } else {
              _tmpAuthorizationNumber = _cursor.getString(_cursorIndexOfAuthorizationNumber);
            }
            _item.setAuthorizationNumber(_tmpAuthorizationNumber);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTimeReported)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfTimeReported);
            }
            final DateTime _tmpTimeReported;
            _tmpTimeReported = TimeReportedConverter.INSTANCE.toDate(_tmp_2);
            _item.setTimeReported(_tmpTimeReported);
            final java.lang.String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfStatus);
            }
            final info.lormedex.mobile.android.model.RkReport.Status _tmpStatus;
            _tmpStatus = StatusConverter.INSTANCE.fromStatusName(_tmp_3);
            // Throws IllegalStateException when the stored text does not convert back to a Status,
            // even though the row matched the requested name.
            if (_tmpStatus == null) {
              throw new IllegalStateException("Expected NON-NULL 'info.lormedex.mobile.android.model.RkReport.Status', but it was NULL.");
            } else {
              _item.setStatus(_tmpStatus);
            }
            final String _tmpLatitude;
            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            _item.setLatitude(_tmpLatitude);
            final String _tmpLongitude;
            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            _item.setLongitude(_tmpLongitude);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            _item.setLocation(_tmpLocation);
            final boolean _tmpIsBlockage;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsBlockage);
            _tmpIsBlockage = _tmp_4 != 0;
            _item.setBlockage(_tmpIsBlockage);
            final boolean _tmpIsExclusionZone;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsExclusionZone);
            _tmpIsExclusionZone = _tmp_5 != 0;
            _item.setExclusionZone(_tmpIsExclusionZone);
            final boolean _tmpIsDaytime;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsDaytime);
            _tmpIsDaytime = _tmp_6 != 0;
            _item.setDaytime(_tmpIsDaytime);
            final boolean _tmpIsAccident;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsAccident);
            _tmpIsAccident = _tmp_7 != 0;
            _item.setAccident(_tmpIsAccident);
            final boolean _tmpIsProhibitedSpecies;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsProhibitedSpecies);
            _tmpIsProhibitedSpecies = _tmp_8 != 0;
            _item.setProhibitedSpecies(_tmpIsProhibitedSpecies);
            final String _tmpCustomerName;
            _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            _item.setCustomerName(_tmpCustomerName);
            final int _tmpCustIndex;
            _tmpCustIndex = _cursor.getInt(_cursorIndexOfCustIndex);
            _item.setCustIndex(_tmpCustIndex);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            _item.setSource(_tmpSource);
            final int _tmpWydotCustIndex;
            _tmpWydotCustIndex = _cursor.getInt(_cursorIndexOfWydotCustIndex);
            _item.setWydotCustIndex(_tmpWydotCustIndex);
            final String _tmpImagePath;
            if (_cursor.isNull(_cursorIndexOfImagePath)) {
              _tmpImagePath = null;
            } else {
              _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
            }
            _item.setImagePath(_tmpImagePath);
            final int _tmpSubmitCount;
            _tmpSubmitCount = _cursor.getInt(_cursorIndexOfSubmitCount);
            _item.setSubmitCount(_tmpSubmitCount);
            final Long _tmp_9;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfCreated);
            }
            final Date _tmpCreated;
            _tmpCreated = CreatedConverter.INSTANCE.toDate(_tmp_9);
            // A row whose created value converts to null fails this query as it does in getAll.
            if (_tmpCreated == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _item.setCreated(_tmpCreated);
            }
            final long _tmpIdLocalUser;
            _tmpIdLocalUser = _cursor.getLong(_cursorIndexOfIdLocalUser);
            _item.setIdLocalUser(_tmpIdLocalUser);
            _result.add(_item);
          }
          // Every element's status converts back to the requested value, since the rows were
          // filtered on its stored name.
          return _result;
        } finally {
          _cursor.close();
          // Release happens inside call, after the cursor is closed, whichever way the mapping
          // ends.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Completes with the matching RkReport, or with null when no row has reportId.
   */
  @Override
  public Object getById(final long reportId, final Continuation<? super RkReport> $completion) {
    final String _sql = "SELECT * FROM RkReport WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // reportId is bound as a long, the same type that insert and delete bind for ids.
    _statement.bindLong(_argIndex, reportId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<RkReport>() {
      @Override
      @Nullable
      public RkReport call() throws Exception {
        // The same bound query is used once here and released in finally below.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSpeciesName = CursorUtil.getColumnIndexOrThrow(_cursor, "speciesName");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRoadkillID = CursorUtil.getColumnIndexOrThrow(_cursor, "roadkillID");
          final int _cursorIndexOfPickedUp = CursorUtil.getColumnIndexOrThrow(_cursor, "pickedUp");
          final int _cursorIndexOfAuthorizationNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "authorizationNumber");
          final int _cursorIndexOfTimeReported = CursorUtil.getColumnIndexOrThrow(_cursor, "timeReported");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfIsBlockage = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlockage");
          final int _cursorIndexOfIsExclusionZone = CursorUtil.getColumnIndexOrThrow(_cursor, "isExclusionZone");
          final int _cursorIndexOfIsDaytime = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaytime");
          final int _cursorIndexOfIsAccident = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccident");
          final int _cursorIndexOfIsProhibitedSpecies = CursorUtil.getColumnIndexOrThrow(_cursor, "isProhibitedSpecies");
          final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customerName");
          final int _cursorIndexOfCustIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "custIndex");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfWydotCustIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wydotCustIndex");
          final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
          final int _cursorIndexOfSubmitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "submitCount");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfIdLocalUser = CursorUtil.getColumnIndexOrThrow(_cursor, "idLocalUser");
          final RkReport _result;
          // moveToFirst reads at most one row. If the query returned more than one, only the first
          // would be mapped; with none, the else branch sets the result to null.
          if (_cursor.moveToFirst()) {
            _result = new RkReport();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpSpeciesName;
            _tmpSpeciesName = _cursor.getString(_cursorIndexOfSpeciesName);
            _result.setSpeciesName(_tmpSpeciesName);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _result.setType(_tmpType);
            final int _tmpRoadkillID;
            _tmpRoadkillID = _cursor.getInt(_cursorIndexOfRoadkillID);
            _result.setRoadkillID(_tmpRoadkillID);
            final boolean _tmpPickedUp;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPickedUp);
            _tmpPickedUp = _tmp != 0;
            _result.setPickedUp(_tmpPickedUp);
            final String _tmpAuthorizationNumber;
            if (_cursor.isNull(_cursorIndexOfAuthorizationNumber)) {
              _tmpAuthorizationNumber = null;
            } else {
              _tmpAuthorizationNumber = _cursor.getString(_cursorIndexOfAuthorizationNumber);
            }
            _result.setAuthorizationNumber(_tmpAuthorizationNumber);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTimeReported)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfTimeReported);
            }
            final DateTime _tmpTimeReported;
            _tmpTimeReported = TimeReportedConverter.INSTANCE.toDate(_tmp_1);
            // A null timeReported is accepted here just as it is in the list readers.
            _result.setTimeReported(_tmpTimeReported);
            final java.lang.String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfStatus);
            }
            final info.lormedex.mobile.android.model.RkReport.Status _tmpStatus;
            _tmpStatus = StatusConverter.INSTANCE.fromStatusName(_tmp_2);
            // Even a single-row lookup throws, rather than returning null, when the stored status
            // does not convert.
            if (_tmpStatus == null) {
              throw new IllegalStateException("Expected NON-NULL 'info.lormedex.mobile.android.model.RkReport.Status', but it was NULL.");
            } else {
              _result.setStatus(_tmpStatus);
            }
            final String _tmpLatitude;
            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            _result.setLatitude(_tmpLatitude);
            final String _tmpLongitude;
            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            _result.setLongitude(_tmpLongitude);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            _result.setLocation(_tmpLocation);
            final boolean _tmpIsBlockage;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsBlockage);
            _tmpIsBlockage = _tmp_3 != 0;
            _result.setBlockage(_tmpIsBlockage);
            final boolean _tmpIsExclusionZone;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsExclusionZone);
            _tmpIsExclusionZone = _tmp_4 != 0;
            _result.setExclusionZone(_tmpIsExclusionZone);
            final boolean _tmpIsDaytime;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsDaytime);
            _tmpIsDaytime = _tmp_5 != 0;
            _result.setDaytime(_tmpIsDaytime);
            final boolean _tmpIsAccident;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsAccident);
            _tmpIsAccident = _tmp_6 != 0;
            _result.setAccident(_tmpIsAccident);
            final boolean _tmpIsProhibitedSpecies;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsProhibitedSpecies);
            _tmpIsProhibitedSpecies = _tmp_7 != 0;
            _result.setProhibitedSpecies(_tmpIsProhibitedSpecies);
            final String _tmpCustomerName;
            _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            _result.setCustomerName(_tmpCustomerName);
            final int _tmpCustIndex;
            _tmpCustIndex = _cursor.getInt(_cursorIndexOfCustIndex);
            _result.setCustIndex(_tmpCustIndex);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            _result.setSource(_tmpSource);
            final int _tmpWydotCustIndex;
            _tmpWydotCustIndex = _cursor.getInt(_cursorIndexOfWydotCustIndex);
            _result.setWydotCustIndex(_tmpWydotCustIndex);
            final String _tmpImagePath;
            if (_cursor.isNull(_cursorIndexOfImagePath)) {
              _tmpImagePath = null;
            } else {
              _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
            }
            _result.setImagePath(_tmpImagePath);
            final int _tmpSubmitCount;
            _tmpSubmitCount = _cursor.getInt(_cursorIndexOfSubmitCount);
            _result.setSubmitCount(_tmpSubmitCount);
            final Long _tmp_8;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getLong(_cursorIndexOfCreated);
            }
            final Date _tmpCreated;
            _tmpCreated = CreatedConverter.INSTANCE.toDate(_tmp_8);
            // A row that exists but whose created value converts to null throws rather than being
            // reported as missing.
            if (_tmpCreated == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _result.setCreated(_tmpCreated);
            }
            final long _tmpIdLocalUser;
            _tmpIdLocalUser = _cursor.getLong(_cursorIndexOfIdLocalUser);
            _result.setIdLocalUser(_tmpIdLocalUser);
          } else {
            // No matching row: the suspend call completes with null, so callers must handle a
            // missing report.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released in finally whether a row was found, none was found, or mapping threw.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns a list, but LIMIT 1 caps it at one element: empty when no report has this
   * authorization number, otherwise one report picked by SQLite's row order.
   */
  @Override
  public Object getByAuthNumber(final String authorizationNumber,
      final Continuation<? super List<RkReport>> $completion) {
    final String _sql = "SELECT * FROM RkReport WHERE authorizationNumber = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound as text. Equality with NULL is never true, so a report whose
    // authorization number is NULL can never be found by this query.
    _statement.bindString(_argIndex, authorizationNumber);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<RkReport>>() {
      @Override
      @NonNull
      public List<RkReport> call() throws Exception {
        // Runs the limited query; the cursor then holds zero rows or one.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSpeciesName = CursorUtil.getColumnIndexOrThrow(_cursor, "speciesName");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRoadkillID = CursorUtil.getColumnIndexOrThrow(_cursor, "roadkillID");
          final int _cursorIndexOfPickedUp = CursorUtil.getColumnIndexOrThrow(_cursor, "pickedUp");
          final int _cursorIndexOfAuthorizationNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "authorizationNumber");
          final int _cursorIndexOfTimeReported = CursorUtil.getColumnIndexOrThrow(_cursor, "timeReported");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfIsBlockage = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlockage");
          final int _cursorIndexOfIsExclusionZone = CursorUtil.getColumnIndexOrThrow(_cursor, "isExclusionZone");
          final int _cursorIndexOfIsDaytime = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaytime");
          final int _cursorIndexOfIsAccident = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccident");
          final int _cursorIndexOfIsProhibitedSpecies = CursorUtil.getColumnIndexOrThrow(_cursor, "isProhibitedSpecies");
          final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customerName");
          final int _cursorIndexOfCustIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "custIndex");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfWydotCustIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wydotCustIndex");
          final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
          final int _cursorIndexOfSubmitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "submitCount");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfIdLocalUser = CursorUtil.getColumnIndexOrThrow(_cursor, "idLocalUser");
          // Because of LIMIT 1, the capacity taken from getCount is 0 or 1.
          final List<RkReport> _result = new ArrayList<RkReport>(_cursor.getCount());
          // The loop body runs at most once, so the list ends with zero elements or one.
          while (_cursor.moveToNext()) {
            final RkReport _item;
            _item = new RkReport();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpSpeciesName;
            _tmpSpeciesName = _cursor.getString(_cursorIndexOfSpeciesName);
            _item.setSpeciesName(_tmpSpeciesName);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final int _tmpRoadkillID;
            _tmpRoadkillID = _cursor.getInt(_cursorIndexOfRoadkillID);
            _item.setRoadkillID(_tmpRoadkillID);
            final boolean _tmpPickedUp;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPickedUp);
            _tmpPickedUp = _tmp != 0;
            _item.setPickedUp(_tmpPickedUp);
            final String _tmpAuthorizationNumber;
            // The stored authorization number equals the argument whenever a row was found, but
            // the NULL check is kept so the mapping matches the other readers.
            if (_cursor.isNull(_cursorIndexOfAuthorizationNumber)) {
              _tmpAuthorizationNumber = null;
            } else {
              _tmpAuthorizationNumber = _cursor.getString(_cursorIndexOfAuthorizationNumber);
            }
            _item.setAuthorizationNumber(_tmpAuthorizationNumber);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTimeReported)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfTimeReported);
            }
            final DateTime _tmpTimeReported;
            _tmpTimeReported = TimeReportedConverter.INSTANCE.toDate(_tmp_1);
            _item.setTimeReported(_tmpTimeReported);
            final java.lang.String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfStatus);
            }
            final info.lormedex.mobile.android.model.RkReport.Status _tmpStatus;
            _tmpStatus = StatusConverter.INSTANCE.fromStatusName(_tmp_2);
            if (_tmpStatus == null) {
              throw new IllegalStateException("Expected NON-NULL 'info.lormedex.mobile.android.model.RkReport.Status', but it was NULL.");
            } else {
              _item.setStatus(_tmpStatus);
            }
            final String _tmpLatitude;
            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            _item.setLatitude(_tmpLatitude);
            final String _tmpLongitude;
            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            _item.setLongitude(_tmpLongitude);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            _item.setLocation(_tmpLocation);
            final boolean _tmpIsBlockage;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsBlockage);
            _tmpIsBlockage = _tmp_3 != 0;
            _item.setBlockage(_tmpIsBlockage);
            final boolean _tmpIsExclusionZone;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsExclusionZone);
            _tmpIsExclusionZone = _tmp_4 != 0;
            _item.setExclusionZone(_tmpIsExclusionZone);
            final boolean _tmpIsDaytime;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsDaytime);
            _tmpIsDaytime = _tmp_5 != 0;
            _item.setDaytime(_tmpIsDaytime);
            final boolean _tmpIsAccident;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsAccident);
            _tmpIsAccident = _tmp_6 != 0;
            _item.setAccident(_tmpIsAccident);
            final boolean _tmpIsProhibitedSpecies;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsProhibitedSpecies);
            _tmpIsProhibitedSpecies = _tmp_7 != 0;
            _item.setProhibitedSpecies(_tmpIsProhibitedSpecies);
            final String _tmpCustomerName;
            _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            _item.setCustomerName(_tmpCustomerName);
            final int _tmpCustIndex;
            _tmpCustIndex = _cursor.getInt(_cursorIndexOfCustIndex);
            _item.setCustIndex(_tmpCustIndex);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            _item.setSource(_tmpSource);
            final int _tmpWydotCustIndex;
            _tmpWydotCustIndex = _cursor.getInt(_cursorIndexOfWydotCustIndex);
            _item.setWydotCustIndex(_tmpWydotCustIndex);
            final String _tmpImagePath;
            if (_cursor.isNull(_cursorIndexOfImagePath)) {
              _tmpImagePath = null;
            } else {
              _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
            }
            _item.setImagePath(_tmpImagePath);
            final int _tmpSubmitCount;
            _tmpSubmitCount = _cursor.getInt(_cursorIndexOfSubmitCount);
            _item.setSubmitCount(_tmpSubmitCount);
            final Long _tmp_8;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getLong(_cursorIndexOfCreated);
            }
            final Date _tmpCreated;
            _tmpCreated = CreatedConverter.INSTANCE.toDate(_tmp_8);
            // A report with a created value that does not convert makes this lookup throw instead
            // of returning an empty list.
            if (_tmpCreated == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _item.setCreated(_tmpCreated);
            }
            final long _tmpIdLocalUser;
            _tmpIdLocalUser = _cursor.getLong(_cursorIndexOfIdLocalUser);
            _item.setIdLocalUser(_tmpIdLocalUser);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor and query are released here, as in the other three readers.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Lists converter instances the database would have to supply for this DAO. It is empty because
   * this class reaches each converter through its INSTANCE singleton.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

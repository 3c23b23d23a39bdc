/*
 * Stores RkTmcReport objects in the RkTmcReport table of a RoomDatabase and reads them back, with
 * each operation written as a suspending call that takes a Kotlin Continuation and passes its work
 * to CoroutinesRoom.execute. The constructor builds three statement adapters: insert, delete by
 * id, and full-row update. Each adapter binds the entity's 23 columns, or only its id, in a fixed
 * slot order, and every write method wraps one adapter call in a database transaction. The four
 * read methods bind their argument into a pooled RoomSQLiteQuery, run it with a cancellation
 * signal, and rebuild entities column by column. During that rebuild, integers become booleans,
 * and dates and status go through the three converter classes. The slot order in the adapters and
 * the column names in the readers must match the table, so a new field on RkTmcReport needs edits
 * in all three adapters and all four readers.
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

import info.lormedex.mobile.android.model.RkTmcReport;
import info.lormedex.mobile.android.util.CreatedConverter;
import info.lormedex.mobile.android.util.StatusTmcConverter;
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
 * Every field is final and set once in the constructor, and every method only reads those fields,
 * so the object carries no state that changes between calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RkTmcReportDao_Impl implements RkTmcReportDao {
  // Supplies the connection and transactions for every method; the three adapters are built
  // against this same instance, so reads and writes share one database.
  private final RoomDatabase __db;

  // Insert statement whose bind slots follow the column list in its SQL text: the id is in slot 1
  // and idLocalUser in slot 23.
  private final EntityInsertionAdapter<RkTmcReport> __insertionAdapterOfRkTmcReport;

  // Delete statement keyed only on the primary key, so only getId() of the passed entity is read.
  private final EntityDeletionOrUpdateAdapter<RkTmcReport> __deletionAdapterOfRkTmcReport;

  // Update statement that rewrites all 23 columns of the row whose id matches, binding the id
  // twice: once as the new value and once for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<RkTmcReport> __updateAdapterOfRkTmcReport;

  // Only stores the database and creates the adapter objects; no SQL runs until one of the methods
  // below is called.
  public RkTmcReportDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRkTmcReport = new EntityInsertionAdapter<RkTmcReport>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id is still 0 is written
        // with a NULL key and the database picks one; any other id is written as given. OR ABORT
        // makes a constraint conflict throw and undo this statement.
        return "INSERT OR ABORT INTO `RkTmcReport` (`id`,`speciesName`,`type`,`pickedUp`,`authorizationNumber`,`timeReported`,`status`,`latitude`,`longitude`,`location`,`isBlockage`,`isExclusionZone`,`isDaytime`,`isAccident`,`isProhibitedSpecies`,`customerName`,`custIndex`,`source`,`wydotCustIndex`,`imagePath`,`submitCount`,`created`,`idLocalUser`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RkTmcReport entity) {
        // Slot 1 feeds the nullif in the SQL: id 0 is stored as NULL, while id 42 is stored as 42.
        statement.bindLong(1, entity.getId());
        // speciesName, latitude, longitude, location, customerName and source are bound with
        // bindString and no null branch, so these properties must hold a value whenever an entity
        // is written.
        statement.bindString(2, entity.getSpeciesName());
        statement.bindLong(3, entity.getType());
        // Booleans are stored as 1 for true and 0 for false; the readers turn any non-zero value
        // back into true.
        final int _tmp = entity.getPickedUp() ? 1 : 0;
        statement.bindLong(4, _tmp);
        // A missing authorization number is written as SQL NULL, not as empty text, which matters
        // to getByAuthNumber because NULL never equals a bound string.
        if (entity.getAuthorizationNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAuthorizationNumber());
        }
        // TimeReportedConverter turns the DateTime into a Long; when it returns null the column is
        // set to NULL, and the readers hand that NULL back to the same converter.
        final Long _tmp_1 = TimeReportedConverter.toTimestamp(entity.getTimeReported());
        if (_tmp_1 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_1);
        }
        // Status is stored under the name StatusTmcConverter produces. A null name is accepted
        // here as NULL, but every reader throws on a row whose status converts back to null.
        final String _tmp_2 = StatusTmcConverter.toTmcStatusName(entity.getStatus());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_2);
        }
        statement.bindString(8, entity.getLatitude());
        statement.bindString(9, entity.getLongitude());
        statement.bindString(10, entity.getLocation());
        // Slots 11 to 15 hold five flags that use the same 1/0 mapping as pickedUp, in the order
        // the column list names them.
        final int _tmp_3 = entity.isBlockage() ? 1 : 0;
        statement.bindLong(11, _tmp_3);
        final int _tmp_4 = entity.isExclusionZone() ? 1 : 0;
        statement.bindLong(12, _tmp_4);
        final int _tmp_5 = entity.isDaytime() ? 1 : 0;
        statement.bindLong(13, _tmp_5);
        final int _tmp_6 = entity.isAccident() ? 1 : 0;
        statement.bindLong(14, _tmp_6);
        final int _tmp_7 = entity.isProhibitedSpecies() ? 1 : 0;
        statement.bindLong(15, _tmp_7);
        statement.bindString(16, entity.getCustomerName());
        // custIndex and wydotCustIndex are int values widened to long for binding; the readers
        // narrow them back with getInt.
        statement.bindLong(17, entity.getCustIndex());
        statement.bindString(18, entity.getSource());
        statement.bindLong(19, entity.getWydotCustIndex());
        // imagePath is the only other text column with a null branch, so an entity without an
        // image is stored as NULL.
        if (entity.getImagePath() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getImagePath());
        }
        // submitCount is bound as a plain number and has no null case.
        statement.bindLong(21, entity.getSubmitCount());
        // A null from CreatedConverter is written as NULL, but every reader treats a null created
        // date as an error, so such a row can be stored and then fails to load.
        final Long _tmp_8 = CreatedConverter.toTimestamp(entity.getCreated());
        if (_tmp_8 == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, _tmp_8);
        }
        // Slot 23 is the last placeholder; the count of bind calls must match the 23 question
        // marks in the INSERT text.
        statement.bindLong(23, entity.getIdLocalUser());
      }
    };
    this.__deletionAdapterOfRkTmcReport = new EntityDeletionOrUpdateAdapter<RkTmcReport>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the id identifies the row, so two entities with the same id delete the same row.
        return "DELETE FROM `RkTmcReport` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RkTmcReport entity) {
        // Binds the sole placeholder; an id with no matching row deletes nothing and raises no
        // error.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfRkTmcReport = new EntityDeletionOrUpdateAdapter<RkTmcReport>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // UPDATE OR ABORT rolls back this statement on a constraint conflict. If no row has the
        // given id, zero rows change and no exception is raised.
        return "UPDATE OR ABORT `RkTmcReport` SET `id` = ?,`speciesName` = ?,`type` = ?,`pickedUp` = ?,`authorizationNumber` = ?,`timeReported` = ?,`status` = ?,`latitude` = ?,`longitude` = ?,`location` = ?,`isBlockage` = ?,`isExclusionZone` = ?,`isDaytime` = ?,`isAccident` = ?,`isProhibitedSpecies` = ?,`customerName` = ?,`custIndex` = ?,`source` = ?,`wydotCustIndex` = ?,`imagePath` = ?,`submitCount` = ?,`created` = ?,`idLocalUser` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RkTmcReport entity) {
        // Slots 1 to 23 repeat the insert bindings exactly, except that here the id is bound
        // as-is, with no nullif.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getSpeciesName());
        statement.bindLong(3, entity.getType());
        final int _tmp = entity.getPickedUp() ? 1 : 0;
        statement.bindLong(4, _tmp);
        if (entity.getAuthorizationNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAuthorizationNumber());
        }
        final Long _tmp_1 = TimeReportedConverter.toTimestamp(entity.getTimeReported());
        if (_tmp_1 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_1);
        }
        final String _tmp_2 = StatusTmcConverter.toTmcStatusName(entity.getStatus());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_2);
        }
        statement.bindString(8, entity.getLatitude());
        statement.bindString(9, entity.getLongitude());
        statement.bindString(10, entity.getLocation());
        final int _tmp_3 = entity.isBlockage() ? 1 : 0;
        statement.bindLong(11, _tmp_3);
        final int _tmp_4 = entity.isExclusionZone() ? 1 : 0;
        statement.bindLong(12, _tmp_4);
        final int _tmp_5 = entity.isDaytime() ? 1 : 0;
        statement.bindLong(13, _tmp_5);
        final int _tmp_6 = entity.isAccident() ? 1 : 0;
        statement.bindLong(14, _tmp_6);
        final int _tmp_7 = entity.isProhibitedSpecies() ? 1 : 0;
        statement.bindLong(15, _tmp_7);
        statement.bindString(16, entity.getCustomerName());
        statement.bindLong(17, entity.getCustIndex());
        statement.bindString(18, entity.getSource());
        statement.bindLong(19, entity.getWydotCustIndex());
        if (entity.getImagePath() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getImagePath());
        }
        statement.bindLong(21, entity.getSubmitCount());
        final Long _tmp_8 = CreatedConverter.toTimestamp(entity.getCreated());
        if (_tmp_8 == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, _tmp_8);
        }
        statement.bindLong(23, entity.getIdLocalUser());
        // Slot 24 is the WHERE key. Because it comes from the same getId() as slot 1, an update
        // rewrites a row in place and never moves it to another id.
        statement.bindLong(24, entity.getId());
      }
    };
  }

  // Completes with the rowid the inserted row received, so a caller that passed id 0 learns the
  // key the database assigned.
  @Override
  public Object insert(final RkTmcReport rkTmcReport,
      final Continuation<? super Long> $completion) {
    // The true flag marks the callable as transactional for CoroutinesRoom, which then runs it on
    // the dispatcher Room keeps for transactions instead of the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // The transaction commits only if setTransactionSuccessful is reached. If the insert
        // throws, endTransaction in the finally block rolls back, and the exception resumes the
        // caller's coroutine.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfRkTmcReport.insertAndReturnId(rkTmcReport);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes the row whose id equals the entity's id; handle reports an affected-row count, but it
  // is dropped, so a caller cannot tell a deleted row from a missing one.
  @Override
  public Object delete(final RkTmcReport rkTmcReport, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Same begin, mark-successful, end sequence as insert, so a failing delete leaves the
        // table unchanged.
        __db.beginTransaction();
        try {
          __deletionAdapterOfRkTmcReport.handle(rkTmcReport);
          __db.setTransactionSuccessful();
          // Unit.INSTANCE is the Kotlin unit value that completes the continuation when the method
          // has no result.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Overwrites every stored column with the entity's current values; any field left at its default
  // in the object overwrites what the row held.
  @Override
  public Object update(final RkTmcReport rkTmcReport, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Wrapped in a transaction like the other writes, so a conflict abort rolls back the whole
        // call.
        __db.beginTransaction();
        try {
          __updateAdapterOfRkTmcReport.handle(rkTmcReport);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Loads every row with no ORDER BY, so the order of the list is whatever SQLite returns, and an
  // empty table gives an empty list, not null.
  @Override
  public Object getAll(final Continuation<? super List<RkTmcReport>> $completion) {
    final String _sql = "SELECT * FROM RkTmcReport";
    // A pooled query with zero arguments. It is acquired before the callable runs and must be
    // released only after the cursor is closed, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal is tied to the coroutine, so cancelling the caller can interrupt the query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag tells CoroutinesRoom that this read needs no transaction, so it runs on the
    // query dispatcher.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RkTmcReport>>() {
      @Override
      @NonNull
      public List<RkTmcReport> call() throws Exception {
        // The false argument asks DBUtil not to copy the cursor into memory first, so rows are
        // read straight from the open cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
          // throws if a name is absent, so a column rename in the table breaks this reader at
          // once, not row by row.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSpeciesName = CursorUtil.getColumnIndexOrThrow(_cursor, "speciesName");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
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
          // The list is sized from the cursor's row count so it does not grow while filling.
          final List<RkTmcReport> _result = new ArrayList<RkTmcReport>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RkTmcReport _item;
            // The entity is built with its no-argument constructor and then filled through setters
            // in column order.
            _item = new RkTmcReport();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpSpeciesName;
            _tmpSpeciesName = _cursor.getString(_cursorIndexOfSpeciesName);
            _item.setSpeciesName(_tmpSpeciesName);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final boolean _tmpPickedUp;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPickedUp);
            // Any non-zero integer counts as true: stored 1 or 2 both give true, and only 0 gives
            // false.
            _tmpPickedUp = _tmp != 0;
            _item.setPickedUp(_tmpPickedUp);
            final String _tmpAuthorizationNumber;
            // The isNull test keeps an absent authorization number as null instead of relying on
            // what getString returns for NULL.
            if (_cursor.isNull(_cursorIndexOfAuthorizationNumber)) {
              _tmpAuthorizationNumber = null;
            } else {
              _tmpAuthorizationNumber = _cursor.getString(_cursorIndexOfAuthorizationNumber);
            }
            _item.setAuthorizationNumber(_tmpAuthorizationNumber);
            final Long _tmp_1;
            // Without this NULL test, getLong would read a NULL timestamp as 0, and the converter
            // would receive epoch zero instead of null.
            if (_cursor.isNull(_cursorIndexOfTimeReported)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfTimeReported);
            }
            final DateTime _tmpTimeReported;
            // The converter's result, null included, is stored as-is, since timeReported is the
            // one converted field this reader allows to be null.
            _tmpTimeReported = TimeReportedConverter.toDate(_tmp_1);
            _item.setTimeReported(_tmpTimeReported);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfStatus);
            }
            final RkTmcReport.Status _tmpStatus;
            // Turns the stored name back into a RkTmcReport.Status; the value must round-trip with
            // toTmcStatusName from the write side.
            _tmpStatus = StatusTmcConverter.fromTmcStatusName(_tmp_2);
            // A status that converts to null stops the whole query with IllegalStateException. No
            // partial list is returned, and the finally block still closes the cursor and releases
            // the query.
            if (_tmpStatus == null) {
              throw new IllegalStateException("Expected NON-NULL 'info.lormedex.mobile.android.model.RkTmcReport.Status', but it was NULL.");
            } else {
              _item.setStatus(_tmpStatus);
            }
            final String _tmpLatitude;
            // Latitude, longitude and location are kept as text and copied without any numeric
            // parsing.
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
            // The next four flags repeat the pickedUp rule: zero reads false and anything else
            // reads true.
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
            // custIndex and wydotCustIndex come back through getInt, the reverse of the long
            // widening done when binding.
            _tmpCustIndex = _cursor.getInt(_cursorIndexOfCustIndex);
            _item.setCustIndex(_tmpCustIndex);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            _item.setSource(_tmpSource);
            final int _tmpWydotCustIndex;
            _tmpWydotCustIndex = _cursor.getInt(_cursorIndexOfWydotCustIndex);
            _item.setWydotCustIndex(_tmpWydotCustIndex);
            final String _tmpImagePath;
            // imagePath keeps NULL as null, matching the null branch used when writing.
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
            // NULL is passed to CreatedConverter as null rather than 0, so the check that follows
            // can reject it.
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getLong(_cursorIndexOfCreated);
            }
            final Date _tmpCreated;
            _tmpCreated = CreatedConverter.toDate(_tmp_8);
            // A created date is required on every row; a null here aborts the whole list the same
            // way a null status does.
            if (_tmpCreated == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _item.setCreated(_tmpCreated);
            }
            final long _tmpIdLocalUser;
            // idLocalUser is read as a long, the same width it was bound with.
            _tmpIdLocalUser = _cursor.getLong(_cursorIndexOfIdLocalUser);
            _item.setIdLocalUser(_tmpIdLocalUser);
            _result.add(_item);
          }
          // Every row has been converted at this point; the list is returned only if no row threw.
          return _result;
        } finally {
          // The cursor is closed first and the pooled query released after it, on both the success
          // and exception paths, so a failed read does not leak either one.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Matches rows by the status name that StatusTmcConverter gives for the argument, so only rows
  // written under that exact name are returned.
  @Override
  public Object getByStatus(final RkTmcReport.Status status,
      final Continuation<? super List<RkTmcReport>> $completion) {
    final String _sql = "SELECT * FROM RkTmcReport WHERE status = ?";
    // One argument slot is reserved for the status name.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = StatusTmcConverter.toTmcStatusName(status);
    // If the name is null it is bound as NULL. In SQL, status = NULL is never true, so that call
    // returns an empty list.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // As in getAll, the signal lets the caller's cancellation interrupt the query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RkTmcReport>>() {
      @Override
      @NonNull
      public List<RkTmcReport> call() throws Exception {
        // The mapping below is the same column-by-column rebuild as getAll, only over the filtered
        // rows.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSpeciesName = CursorUtil.getColumnIndexOrThrow(_cursor, "speciesName");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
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
          // An empty match gives an empty list, never null.
          final List<RkTmcReport> _result = new ArrayList<RkTmcReport>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RkTmcReport _item;
            _item = new RkTmcReport();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpSpeciesName;
            _tmpSpeciesName = _cursor.getString(_cursorIndexOfSpeciesName);
            _item.setSpeciesName(_tmpSpeciesName);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final boolean _tmpPickedUp;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPickedUp);
            // Same non-zero-means-true rule as the other readers.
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
            // NULL stays null here so the converter never sees a fake zero timestamp.
            if (_cursor.isNull(_cursorIndexOfTimeReported)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfTimeReported);
            }
            final DateTime _tmpTimeReported;
            _tmpTimeReported = TimeReportedConverter.toDate(_tmp_2);
            _item.setTimeReported(_tmpTimeReported);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfStatus);
            }
            final RkTmcReport.Status _tmpStatus;
            _tmpStatus = StatusTmcConverter.fromTmcStatusName(_tmp_3);
            // Even a filtered row can fail here if its stored name no longer converts to a Status.
            if (_tmpStatus == null) {
              throw new IllegalStateException("Expected NON-NULL 'info.lormedex.mobile.android.model.RkTmcReport.Status', but it was NULL.");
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
            // The five flag columns use the same 0/1 decoding as in getAll.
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
            // The created column must decode to a date or the query throws below.
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfCreated);
            }
            final Date _tmpCreated;
            _tmpCreated = CreatedConverter.toDate(_tmp_9);
            // The rule is the same as in getAll: a row without a created date aborts the whole
            // result.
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
          // Each row in the list passed both the status and created checks; none was skipped.
          return _result;
        } finally {
          // The release happens after close, matching the order used in getAll.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Completes with the row whose id equals reportId, or with null when there is none.
  @Override
  public Object getById(final long reportId, final Continuation<? super RkTmcReport> $completion) {
    final String _sql = "SELECT * FROM RkTmcReport WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as given, with no nullif, so looking up 0 only finds a row actually stored
    // with key 0.
    _statement.bindLong(_argIndex, reportId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RkTmcReport>() {
      @Override
      @Nullable
      public RkTmcReport call() throws Exception {
        // The cursor is read at most once; no list is built.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSpeciesName = CursorUtil.getColumnIndexOrThrow(_cursor, "speciesName");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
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
          final RkTmcReport _result;
          // moveToFirst reads only the first row, so if more rows ever matched, the rest would be
          // ignored; an empty cursor takes the else branch.
          if (_cursor.moveToFirst()) {
            _result = new RkTmcReport();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpSpeciesName;
            _tmpSpeciesName = _cursor.getString(_cursorIndexOfSpeciesName);
            _result.setSpeciesName(_tmpSpeciesName);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _result.setType(_tmpType);
            final boolean _tmpPickedUp;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPickedUp);
            // Same flag decoding as the list readers, applied to the single result.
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
              // NULL is kept as null so the converter receives no fake zero.
              _tmp_1 = _cursor.getLong(_cursorIndexOfTimeReported);
            }
            final DateTime _tmpTimeReported;
            _tmpTimeReported = TimeReportedConverter.toDate(_tmp_1);
            _result.setTimeReported(_tmpTimeReported);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfStatus);
            }
            final RkTmcReport.Status _tmpStatus;
            _tmpStatus = StatusTmcConverter.fromTmcStatusName(_tmp_2);
            // A stored status that does not convert throws instead of returning a half-filled
            // entity.
            if (_tmpStatus == null) {
              throw new IllegalStateException("Expected NON-NULL 'info.lormedex.mobile.android.model.RkTmcReport.Status', but it was NULL.");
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
            _tmpCreated = CreatedConverter.toDate(_tmp_8);
            // A missing created date throws here too, so a present row never comes back without
            // one.
            if (_tmpCreated == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _result.setCreated(_tmpCreated);
            }
            final long _tmpIdLocalUser;
            _tmpIdLocalUser = _cursor.getLong(_cursorIndexOfIdLocalUser);
            _result.setIdLocalUser(_tmpIdLocalUser);
          } else {
            // No row means null, which is why the callable is marked @Nullable, unlike the list
            // readers.
            _result = null;
          }
          return _result;
        } finally {
          // The same close-then-release order applies whether a row was found or not.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up reports by authorization number; LIMIT 1 caps the list at one element, so callers get
  // either an empty list or a single report.
  @Override
  public Object getByAuthNumber(final String authorizationNumber,
      final Continuation<? super List<RkTmcReport>> $completion) {
    final String _sql = "SELECT * FROM RkTmcReport WHERE authorizationNumber = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The number is bound as text, and rows stored with a NULL authorization number can never
    // match, since NULL is not equal to any string.
    _statement.bindString(_argIndex, authorizationNumber);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RkTmcReport>>() {
      @Override
      @NonNull
      public List<RkTmcReport> call() throws Exception {
        // The cursor holds at most one row because of LIMIT 1.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSpeciesName = CursorUtil.getColumnIndexOrThrow(_cursor, "speciesName");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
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
          // Sized from the cursor count, which is 0 or 1 here.
          final List<RkTmcReport> _result = new ArrayList<RkTmcReport>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RkTmcReport _item;
            _item = new RkTmcReport();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpSpeciesName;
            _tmpSpeciesName = _cursor.getString(_cursorIndexOfSpeciesName);
            _item.setSpeciesName(_tmpSpeciesName);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final boolean _tmpPickedUp;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPickedUp);
            // Same non-zero-means-true rule as the other readers.
            _tmpPickedUp = _tmp != 0;
            _item.setPickedUp(_tmpPickedUp);
            final String _tmpAuthorizationNumber;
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
              // The NULL test keeps an absent timestamp as null for the converter.
              _tmp_1 = _cursor.getLong(_cursorIndexOfTimeReported);
            }
            final DateTime _tmpTimeReported;
            _tmpTimeReported = TimeReportedConverter.toDate(_tmp_1);
            _item.setTimeReported(_tmpTimeReported);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfStatus);
            }
            final RkTmcReport.Status _tmpStatus;
            _tmpStatus = StatusTmcConverter.fromTmcStatusName(_tmp_2);
            // A stored status that does not convert throws, so even this single-row lookup can
            // fail on bad data.
            if (_tmpStatus == null) {
              throw new IllegalStateException("Expected NON-NULL 'info.lormedex.mobile.android.model.RkTmcReport.Status', but it was NULL.");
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
            _tmpCreated = CreatedConverter.toDate(_tmp_8);
            // A null created date aborts the lookup the same way as in the other readers.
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
          // Returns the list even when empty; callers test its size, not null.
          return _result;
        } finally {
          // Closing and releasing in the finally block frees the pooled query even when a
          // converter check throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reports no converter classes that Room must be given instances of; the three converters used
  // here are called through static methods.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Maps RkUser objects to and from rows of the RkUser table for suspend callers, handing each piece
 * of database work to Room's CoroutinesRoom.execute together with the caller's continuation. The
 * constructor builds one insert, one delete and one update statement adapter; the insert and
 * update adapters bind the same sixteen columns in the same order, passing the creation date
 * through CreatedConverter and the status through StatusUserConverter. Write methods run their
 * adapter between beginTransaction and endTransaction and mark success only after the statement
 * returns. Read methods bind their arguments into a pooled query, then rebuild each cursor row as
 * an RkUser by column name, and the whole read fails when a stored date or status converts to
 * null.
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

import info.lormedex.mobile.android.model.RkUser;
import info.lormedex.mobile.android.util.CreatedConverter;
import info.lormedex.mobile.android.util.StatusUserConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for RkUser rows, in the form Room generates for a DAO of suspend functions.
 * Insert, delete and update each run in their own write transaction; reads run outside one and
 * can be cancelled.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RkUserDao_Impl implements RkUserDao {
  // The database every statement and query runs against; the three adapters below are built from
  // it too, so all of them share its connection and transaction state.
  private final RoomDatabase __db;

  // Prepared once in the constructor and reused for every insert; its bind step fills the sixteen
  // placeholders of its query in column order.
  private final EntityInsertionAdapter<RkUser> __insertionAdapterOfRkUser;

  // Matches rows by id alone, so the id is the only field of the user handed to delete that
  // matters.
  private final EntityDeletionOrUpdateAdapter<RkUser> __deletionAdapterOfRkUser;

  // Built once and reused for every update call; it binds seventeen values, the sixteen columns to
  // write and then the id again for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<RkUser> __updateAdapterOfRkUser;

  // Nothing is queried here; the constructor only builds the adapters that the write methods use.
  public RkUserDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The anonymous subclass supplies the SQL and the bind step; Room's adapter prepares the
    // statement and calls bind with each entity before running it.
    this.__insertionAdapterOfRkUser = new EntityInsertionAdapter<RkUser>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE (the DAO's onConflict): a row with the same id is deleted and this one is
        // written in its place. An id of 0 becomes NULL through nullif, so SQLite picks a new id.
        return "INSERT OR REPLACE INTO `RkUser` (`id`,`wydotCustIndex`,`custIndex`,`submitCount`,`firstName`,`lastName`,`zipCode`,`dateOfBirth`,`address`,`city`,`state`,`email`,`phone`,`sportsId`,`created`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Positions 1 to 16 follow the column list of the INSERT exactly; moving a column in the
      // query without moving its bind here would write values into the wrong columns. The string
      // columns 5 to 14 go through bindString with no null check, unlike created and status below,
      // which get an explicit NULL branch.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RkUser entity) {
        // With nullif on the first placeholder, the id decides between a new row and a
        // replacement: a user with id 0 gets a row id chosen by SQLite, while a user with id 42
        // replaces any existing row 42.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getWydotCustIndex());
        statement.bindLong(3, entity.getCustIndex());
        statement.bindLong(4, entity.getSubmitCount());
        statement.bindString(5, entity.getFirstName());
        statement.bindString(6, entity.getLastName());
        statement.bindString(7, entity.getZipCode());
        statement.bindString(8, entity.getDateOfBirth());
        statement.bindString(9, entity.getAddress());
        statement.bindString(10, entity.getCity());
        statement.bindString(11, entity.getState());
        statement.bindString(12, entity.getEmail());
        statement.bindString(13, entity.getPhone());
        statement.bindString(14, entity.getSportsId());
        // The converter decides how a Date becomes a number; when it yields null the column is
        // stored as NULL, but every read method in this class then rejects that row with an
        // IllegalStateException.
        final Long _tmp = CreatedConverter.toTimestamp(entity.getCreated());
        if (_tmp == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp);
        }
        // Same rule for the status: a null name is stored as NULL, and reading it back fails
        // unless StatusUserConverter.fromUserStatusName turns null into a status.
        final String _tmp_1 = StatusUserConverter.toUserStatusName(entity.getStatus());
        if (_tmp_1 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_1);
        }
      }
    };
    // Same pattern as the insert adapter, but its query has a single placeholder, the id.
    this.__deletionAdapterOfRkUser = new EntityDeletionOrUpdateAdapter<RkUser>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // A user whose id matches no row deletes nothing and raises no error; the adapter reports
        // how many rows it removed, and delete discards that count.
        return "DELETE FROM `RkUser` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RkUser entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    // UPDATE OR ABORT stops the statement at the first constraint conflict and undoes that
    // statement's own changes before throwing.
    this.__updateAdapterOfRkUser = new EntityDeletionOrUpdateAdapter<RkUser>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Every column is rewritten, so the user passed in must carry the whole row.
        return "UPDATE OR ABORT `RkUser` SET `id` = ?,`wydotCustIndex` = ?,`custIndex` = ?,`submitCount` = ?,`firstName` = ?,`lastName` = ?,`zipCode` = ?,`dateOfBirth` = ?,`address` = ?,`city` = ?,`state` = ?,`email` = ?,`phone` = ?,`sportsId` = ?,`created` = ?,`status` = ? WHERE `id` = ?";
      }

      // Positions 1 to 16 bind the SET list in the same order and with the same converters as the
      // insert adapter, so a change to one bind method needs the matching change in the other.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RkUser entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getWydotCustIndex());
        statement.bindLong(3, entity.getCustIndex());
        statement.bindLong(4, entity.getSubmitCount());
        statement.bindString(5, entity.getFirstName());
        statement.bindString(6, entity.getLastName());
        statement.bindString(7, entity.getZipCode());
        statement.bindString(8, entity.getDateOfBirth());
        statement.bindString(9, entity.getAddress());
        statement.bindString(10, entity.getCity());
        statement.bindString(11, entity.getState());
        statement.bindString(12, entity.getEmail());
        statement.bindString(13, entity.getPhone());
        statement.bindString(14, entity.getSportsId());
        final Long _tmp = CreatedConverter.toTimestamp(entity.getCreated());
        if (_tmp == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp);
        }
        final String _tmp_1 = StatusUserConverter.toUserStatusName(entity.getStatus());
        if (_tmp_1 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_1);
        }
        // The WHERE id takes the same value as the SET id at position 1, so an update never moves
        // a user to a new id; if no row has that id, nothing changes and no error is raised.
        statement.bindLong(17, entity.getId());
      }
    };
  }

  @Override
  public Object insert(final RkUser rkUser, final Continuation<? super Long> $completion) {
    // Kotlin compiles a suspend function into a method that takes a Continuation and returns
    // Object; execute returns either the result at once or the suspension marker, and the caller
    // later resumes with the Long. The true argument makes Room run the callable as a write
    // transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // beginTransaction must come before the statement and endTransaction must sit in finally:
        // if the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back instead of leaving the transaction open.
        __db.beginTransaction();
        try {
          // Returns the row id of the stored user; the entity's own id is not changed here.
          final Long _result = __insertionAdapterOfRkUser.insertAndReturnId(rkUser);
          // Only reached when the insert returned normally; marking success here is what makes
          // endTransaction commit instead of roll back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final RkUser rkUser, final Continuation<? super Unit> $completion) {
    // Runs as a write transaction, like insert.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Same begin, mark, end sequence as insert, so an exception inside handle leaves the table
        // unchanged.
        __db.beginTransaction();
        try {
          __deletionAdapterOfRkUser.handle(rkUser);
          __db.setTransactionSuccessful();
          // Unit.INSTANCE is the value a Kotlin suspend function with no result resumes its caller
          // with.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Resolves with Unit whether or not a row changed, so a caller cannot tell from the result that
  // no user had the id.
  @Override
  public Object update(final RkUser rkUser, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // A conflict raised by OR ABORT throws out of handle, skips the success mark and so rolls
        // the transaction back through the finally block.
        __db.beginTransaction();
        try {
          __updateAdapterOfRkUser.handle(rkUser);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Reads every row with no filter and no ORDER BY, so the order of the list is whatever order
  // SQLite returns.
  @Override
  public Object getAll(final Continuation<? super List<RkUser>> $completion) {
    // SELECT * means the mapping below depends on column names, not positions; a column added to
    // the table is ignored until the mapping code reads it.
    final String _sql = "SELECT * FROM RkUser";
    // acquire takes a query object from Room's shared pool, here sized for zero arguments; it must
    // be released exactly once, which the finally block does after the cursor is read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read runs without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RkUser>>() {
      @Override
      @NonNull
      public List<RkUser> call() throws Exception {
        // With maybeCopy false, the cursor is used as SQLite returns it rather than first copied
        // into memory.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per query, before the loop; a missing column
          // throws IllegalArgumentException here, before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWydotCustIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wydotCustIndex");
          final int _cursorIndexOfCustIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "custIndex");
          final int _cursorIndexOfSubmitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "submitCount");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipCode");
          final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfBirth");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfSportsId = CursorUtil.getColumnIndexOrThrow(_cursor, "sportsId");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          // The list is sized to the row count up front; an empty table gives an empty list, never
          // null.
          final List<RkUser> _result = new ArrayList<RkUser>(_cursor.getCount());
          // A fresh cursor sits before the first row, so moveToNext visits each row once and the
          // loop body never runs for zero rows.
          while (_cursor.moveToNext()) {
            final RkUser _item;
            _item = new RkUser();
            final long _tmpId;
            // id is read as a long and the three counters as ints, matching the numeric binds that
            // stored them.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpWydotCustIndex;
            _tmpWydotCustIndex = _cursor.getInt(_cursorIndexOfWydotCustIndex);
            _item.setWydotCustIndex(_tmpWydotCustIndex);
            final int _tmpCustIndex;
            _tmpCustIndex = _cursor.getInt(_cursorIndexOfCustIndex);
            _item.setCustIndex(_tmpCustIndex);
            final int _tmpSubmitCount;
            _tmpSubmitCount = _cursor.getInt(_cursorIndexOfSubmitCount);
            _item.setSubmitCount(_tmpSubmitCount);
            final String _tmpFirstName;
            // getString gives null for a NULL column, and the string fields are copied to the
            // entity without a check.
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            _item.setFirstName(_tmpFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            _item.setLastName(_tmpLastName);
            final String _tmpZipCode;
            _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
            _item.setZipCode(_tmpZipCode);
            final String _tmpDateOfBirth;
            _tmpDateOfBirth = _cursor.getString(_cursorIndexOfDateOfBirth);
            _item.setDateOfBirth(_tmpDateOfBirth);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _item.setAddress(_tmpAddress);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            _item.setCity(_tmpCity);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            _item.setState(_tmpState);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _item.setEmail(_tmpEmail);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            _item.setPhone(_tmpPhone);
            final String _tmpSportsId;
            _tmpSportsId = _cursor.getString(_cursorIndexOfSportsId);
            _item.setSportsId(_tmpSportsId);
            final Long _tmp;
            // The NULL test comes first because getLong can return 0 for a NULL column, which the
            // converter would then take as a real time rather than a missing one.
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreated);
            }
            final Date _tmpCreated;
            _tmpCreated = CreatedConverter.toDate(_tmp);
            // A row whose created value converts to null stops the whole read: the exception
            // leaves call, the finally block still closes the cursor, and the caller's coroutine
            // receives the error instead of a partial list.
            if (_tmpCreated == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _item.setCreated(_tmpCreated);
            }
            final String _tmp_1;
            // status is read as text and turned back into an RkUser.Status by name, the reverse of
            // toUserStatusName in the insert adapter.
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
            }
            final RkUser.Status _tmpStatus;
            _tmpStatus = StatusUserConverter.fromUserStatusName(_tmp_1);
            // Like the date, one row for which fromUserStatusName returns null fails the entire
            // query, not just that row.
            if (_tmpStatus == null) {
              throw new IllegalStateException("Expected NON-NULL 'info.lormedex.mobile.android.model.RkUser.Status', but it was NULL.");
            } else {
              _item.setStatus(_tmpStatus);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query both run even when a row throws, so
          // no cursor stays open and the pool gets its object back.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Both arguments must equal the stored text exactly, so a user saved with dateOfBirth
  // "01/02/1990" is not found by "1990-01-02"; unless the column declares another collation,
  // SQLite's default comparison is also case-sensitive.
  @Override
  public Object getBy2(final String lastName, final String dateOfBirth,
      final Continuation<? super List<RkUser>> $completion) {
    final String _sql = "SELECT * FROM RkUser WHERE lastName = ? AND dateOfBirth = ?";
    // Two placeholders, so the pooled query is taken with room for two arguments; bind indexes
    // start at 1, as in all SQLite bindings.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // lastName fills the first ? and dateOfBirth the second, the order they appear in the SQL;
    // swapping them would search each column for the other's value.
    _statement.bindString(_argIndex, lastName);
    _argIndex = 2;
    _statement.bindString(_argIndex, dateOfBirth);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RkUser>>() {
      @Override
      @NonNull
      public List<RkUser> call() throws Exception {
        // The row mapping below is the same as in getAll; a change to RkUser's columns has to be
        // made in every read method of this class.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWydotCustIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wydotCustIndex");
          final int _cursorIndexOfCustIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "custIndex");
          final int _cursorIndexOfSubmitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "submitCount");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipCode");
          final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfBirth");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfSportsId = CursorUtil.getColumnIndexOrThrow(_cursor, "sportsId");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final List<RkUser> _result = new ArrayList<RkUser>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RkUser _item;
            _item = new RkUser();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpWydotCustIndex;
            _tmpWydotCustIndex = _cursor.getInt(_cursorIndexOfWydotCustIndex);
            _item.setWydotCustIndex(_tmpWydotCustIndex);
            final int _tmpCustIndex;
            _tmpCustIndex = _cursor.getInt(_cursorIndexOfCustIndex);
            _item.setCustIndex(_tmpCustIndex);
            final int _tmpSubmitCount;
            _tmpSubmitCount = _cursor.getInt(_cursorIndexOfSubmitCount);
            _item.setSubmitCount(_tmpSubmitCount);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            _item.setFirstName(_tmpFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            _item.setLastName(_tmpLastName);
            final String _tmpZipCode;
            _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
            _item.setZipCode(_tmpZipCode);
            final String _tmpDateOfBirth;
            _tmpDateOfBirth = _cursor.getString(_cursorIndexOfDateOfBirth);
            _item.setDateOfBirth(_tmpDateOfBirth);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _item.setAddress(_tmpAddress);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            _item.setCity(_tmpCity);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            _item.setState(_tmpState);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _item.setEmail(_tmpEmail);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            _item.setPhone(_tmpPhone);
            final String _tmpSportsId;
            _tmpSportsId = _cursor.getString(_cursorIndexOfSportsId);
            _item.setSportsId(_tmpSportsId);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreated);
            }
            final Date _tmpCreated;
            _tmpCreated = CreatedConverter.toDate(_tmp);
            if (_tmpCreated == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _item.setCreated(_tmpCreated);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
            }
            final RkUser.Status _tmpStatus;
            _tmpStatus = StatusUserConverter.fromUserStatusName(_tmp_1);
            if (_tmpStatus == null) {
              throw new IllegalStateException("Expected NON-NULL 'info.lormedex.mobile.android.model.RkUser.Status', but it was NULL.");
            } else {
              _item.setStatus(_tmpStatus);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // All four conditions must hold, and the zip parameter is compared against the zipCode column; a
  // stored zipCode of "82001" is not matched by "82001-1234", even when the other three arguments
  // match.
  @Override
  public Object getBy4(final String lastName, final String dateOfBirth, final String firstName,
      final String zip, final Continuation<? super List<RkUser>> $completion) {
    final String _sql = "SELECT * FROM RkUser WHERE lastName = ? AND dateOfBirth = ? AND firstName = ? AND zipCode = ?";
    // Four arguments need a pooled query with four slots; each bind index below must stay equal to
    // the position of its ? in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindString(_argIndex, lastName);
    _argIndex = 2;
    _statement.bindString(_argIndex, dateOfBirth);
    _argIndex = 3;
    _statement.bindString(_argIndex, firstName);
    _argIndex = 4;
    _statement.bindString(_argIndex, zip);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RkUser>>() {
      @Override
      @NonNull
      public List<RkUser> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWydotCustIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wydotCustIndex");
          final int _cursorIndexOfCustIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "custIndex");
          final int _cursorIndexOfSubmitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "submitCount");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipCode");
          final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfBirth");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfSportsId = CursorUtil.getColumnIndexOrThrow(_cursor, "sportsId");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          // Several users can share all four values, so the result is still a list rather than a
          // single user.
          final List<RkUser> _result = new ArrayList<RkUser>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RkUser _item;
            _item = new RkUser();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpWydotCustIndex;
            _tmpWydotCustIndex = _cursor.getInt(_cursorIndexOfWydotCustIndex);
            _item.setWydotCustIndex(_tmpWydotCustIndex);
            final int _tmpCustIndex;
            _tmpCustIndex = _cursor.getInt(_cursorIndexOfCustIndex);
            _item.setCustIndex(_tmpCustIndex);
            final int _tmpSubmitCount;
            _tmpSubmitCount = _cursor.getInt(_cursorIndexOfSubmitCount);
            _item.setSubmitCount(_tmpSubmitCount);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            _item.setFirstName(_tmpFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            _item.setLastName(_tmpLastName);
            final String _tmpZipCode;
            _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
            _item.setZipCode(_tmpZipCode);
            final String _tmpDateOfBirth;
            _tmpDateOfBirth = _cursor.getString(_cursorIndexOfDateOfBirth);
            _item.setDateOfBirth(_tmpDateOfBirth);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _item.setAddress(_tmpAddress);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            _item.setCity(_tmpCity);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            _item.setState(_tmpState);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _item.setEmail(_tmpEmail);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            _item.setPhone(_tmpPhone);
            final String _tmpSportsId;
            _tmpSportsId = _cursor.getString(_cursorIndexOfSportsId);
            _item.setSportsId(_tmpSportsId);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreated);
            }
            final Date _tmpCreated;
            _tmpCreated = CreatedConverter.toDate(_tmp);
            if (_tmpCreated == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _item.setCreated(_tmpCreated);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
            }
            final RkUser.Status _tmpStatus;
            _tmpStatus = StatusUserConverter.fromUserStatusName(_tmp_1);
            if (_tmpStatus == null) {
              throw new IllegalStateException("Expected NON-NULL 'info.lormedex.mobile.android.model.RkUser.Status', but it was NULL.");
            } else {
              _item.setStatus(_tmpStatus);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getById(final long userId, final Continuation<? super RkUser> $completion) {
    // The result is null when no user has this id.
    final String _sql = "SELECT * FROM RkUser WHERE id = ?";
    // One placeholder, bound with bindLong so the id compares numerically with the stored id
    // column.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The callable returns a nullable RkUser, unlike the list queries, whose no-match result is an
    // empty list.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RkUser>() {
      @Override
      @Nullable
      public RkUser call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWydotCustIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wydotCustIndex");
          final int _cursorIndexOfCustIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "custIndex");
          final int _cursorIndexOfSubmitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "submitCount");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipCode");
          final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfBirth");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfSportsId = CursorUtil.getColumnIndexOrThrow(_cursor, "sportsId");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final RkUser _result;
          // moveToFirst reads only the first row, so if the query matched more than one row the
          // others would be ignored.
          if (_cursor.moveToFirst()) {
            _result = new RkUser();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpWydotCustIndex;
            _tmpWydotCustIndex = _cursor.getInt(_cursorIndexOfWydotCustIndex);
            _result.setWydotCustIndex(_tmpWydotCustIndex);
            final int _tmpCustIndex;
            _tmpCustIndex = _cursor.getInt(_cursorIndexOfCustIndex);
            _result.setCustIndex(_tmpCustIndex);
            final int _tmpSubmitCount;
            _tmpSubmitCount = _cursor.getInt(_cursorIndexOfSubmitCount);
            _result.setSubmitCount(_tmpSubmitCount);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            _result.setFirstName(_tmpFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            _result.setLastName(_tmpLastName);
            final String _tmpZipCode;
            _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
            _result.setZipCode(_tmpZipCode);
            final String _tmpDateOfBirth;
            _tmpDateOfBirth = _cursor.getString(_cursorIndexOfDateOfBirth);
            _result.setDateOfBirth(_tmpDateOfBirth);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _result.setAddress(_tmpAddress);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            _result.setCity(_tmpCity);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            _result.setState(_tmpState);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _result.setEmail(_tmpEmail);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            _result.setPhone(_tmpPhone);
            final String _tmpSportsId;
            _tmpSportsId = _cursor.getString(_cursorIndexOfSportsId);
            _result.setSportsId(_tmpSportsId);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreated);
            }
            final Date _tmpCreated;
            _tmpCreated = CreatedConverter.toDate(_tmp);
            if (_tmpCreated == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _result.setCreated(_tmpCreated);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
            }
            final RkUser.Status _tmpStatus;
            _tmpStatus = StatusUserConverter.fromUserStatusName(_tmp_1);
            if (_tmpStatus == null) {
              throw new IllegalStateException("Expected NON-NULL 'info.lormedex.mobile.android.model.RkUser.Status', but it was NULL.");
            } else {
              _result.setStatus(_tmpStatus);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed and released on both paths, whether a user was found, none was, or the mapping
          // threw.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // The status is turned into its stored name by the same converter the insert uses, so a row
  // matches only when both sides give the same text.
  @Override
  public Object getByStatus(final RkUser.Status status,
      final Continuation<? super List<RkUser>> $completion) {
    final String _sql = "SELECT * FROM RkUser WHERE status = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = StatusUserConverter.toUserStatusName(status);
    // When the converter gives null, the argument is bound as NULL; in SQL "status = NULL" is
    // never true, so the query then returns an empty list rather than the rows whose status is
    // NULL.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RkUser>>() {
      @Override
      @NonNull
      public List<RkUser> call() throws Exception {
        // Apart from the status filter, each row is mapped exactly as in getAll, including the
        // failure on a null date or status.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWydotCustIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wydotCustIndex");
          final int _cursorIndexOfCustIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "custIndex");
          final int _cursorIndexOfSubmitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "submitCount");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipCode");
          final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfBirth");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfSportsId = CursorUtil.getColumnIndexOrThrow(_cursor, "sportsId");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final List<RkUser> _result = new ArrayList<RkUser>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RkUser _item;
            _item = new RkUser();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpWydotCustIndex;
            _tmpWydotCustIndex = _cursor.getInt(_cursorIndexOfWydotCustIndex);
            _item.setWydotCustIndex(_tmpWydotCustIndex);
            final int _tmpCustIndex;
            _tmpCustIndex = _cursor.getInt(_cursorIndexOfCustIndex);
            _item.setCustIndex(_tmpCustIndex);
            final int _tmpSubmitCount;
            _tmpSubmitCount = _cursor.getInt(_cursorIndexOfSubmitCount);
            _item.setSubmitCount(_tmpSubmitCount);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            _item.setFirstName(_tmpFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            _item.setLastName(_tmpLastName);
            final String _tmpZipCode;
            _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
            _item.setZipCode(_tmpZipCode);
            final String _tmpDateOfBirth;
            _tmpDateOfBirth = _cursor.getString(_cursorIndexOfDateOfBirth);
            _item.setDateOfBirth(_tmpDateOfBirth);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _item.setAddress(_tmpAddress);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            _item.setCity(_tmpCity);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            _item.setState(_tmpState);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _item.setEmail(_tmpEmail);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            _item.setPhone(_tmpPhone);
            final String _tmpSportsId;
            _tmpSportsId = _cursor.getString(_cursorIndexOfSportsId);
            _item.setSportsId(_tmpSportsId);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreated);
            }
            final Date _tmpCreated;
            _tmpCreated = CreatedConverter.toDate(_tmp);
            if (_tmpCreated == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _item.setCreated(_tmpCreated);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
            }
            final RkUser.Status _tmpStatus;
            _tmpStatus = StatusUserConverter.fromUserStatusName(_tmp_1);
            if (_tmpStatus == null) {
              throw new IllegalStateException("Expected NON-NULL 'info.lormedex.mobile.android.model.RkUser.Status', but it was NULL.");
            } else {
              _item.setStatus(_tmpStatus);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // The converters are called statically, so the database supplies no converter instances.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

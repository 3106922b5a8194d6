/*
 * Room database implementation for a seven-table local store of accounts, cached responses,
 * events, event locks, analytics events, blocked users and content UUIDs, at schema version 3.
 * createOpenHelper wires a RoomOpenHelper delegate that creates or drops the tables, forwards
 * lifecycle events to registered callbacks and, after migrations, checks each table against the
 * expected schema; createInvalidationTracker registers the same seven table names for change
 * observation. clearAllTables empties every table in one transaction, and getPrireRoDao lazily
 * builds one shared DAO on first use.
 */
package com.prirero.android.domain.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import common.PrireRoDao_Impl;
import o.EventDao;

/**
 * Keep the table lists in createAllTables, dropAllTables, validateMigration,
 * createInvalidationTracker and clearAllTables in step: a table added to one but not the others is
 * never created, never checked, never observed or never cleared.
 */
public final class PrireRoDB_Impl extends PrireRoDB {
  /**
   * volatile so the unlocked first read in getPrireRoDao sees a DAO only after it is fully built.
   */
  private volatile EventDao _prireRoDao;

  /**
   * Builds the SupportSQLiteOpenHelper that Room uses for its connections; the file itself is
   * opened later, on the first readable or writable access, which is when the delegate callbacks
   * below run.
   */
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 3 is the schema version: Room compares it with the version stored in the file and,
    // when they differ, runs the configured migrations or, if allowed, drops and recreates the
    // tables.
    SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Non-null columns here must match the not-null flags in validateMigration; for example
        // `eventId` is declared without NOT NULL, and its TableInfo.Column passes false.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `accounts` (`id` TEXT NOT NULL, `nodeId` TEXT NOT NULL, `username` TEXT NOT NULL, `avatar` TEXT NOT NULL, `emailhash` TEXT NOT NULL, `fullname` TEXT NOT NULL, `company` TEXT NOT NULL, `position` TEXT NOT NULL, `location` TEXT NOT NULL, `bio` TEXT NOT NULL, `jobTitle` TEXT NOT NULL, `salutation` TEXT NOT NULL, `hasUnreadEventMessages` INTEGER NOT NULL, `hasUnreadEventMessagesError` INTEGER NOT NULL, `hasUnreadConversations` INTEGER NOT NULL, `hasUnreadConversationsError` INTEGER NOT NULL, `eventId` TEXT, `selectedProductId` TEXT, `profileUpdateDate` INTEGER, `profileUpdateError` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `responses` (`url` TEXT NOT NULL, `value` TEXT NOT NULL, `expirationTimeout` INTEGER NOT NULL, PRIMARY KEY(`url`))");
        // `start`, `end`, `locationVerified` and the other columns without NOT NULL are nullable;
        // a migration that adds one of them with NOT NULL would fail the later events check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`id` TEXT NOT NULL, `cover` TEXT NOT NULL, `icon` TEXT NOT NULL, `logo` TEXT NOT NULL, `name` TEXT NOT NULL, `start` INTEGER, `end` INTEGER, `location` TEXT NOT NULL, `host` TEXT NOT NULL, `description` TEXT NOT NULL, `joined` INTEGER NOT NULL, `parentId` TEXT, `nameParts` TEXT NOT NULL, `privacy` TEXT, `waInviteCode` TEXT, `waDirectJoin` TEXT NOT NULL, `sharedUrl` TEXT NOT NULL, `lastOpened` INTEGER NOT NULL, `userStatus` TEXT, `banner` TEXT, `locationVerified` INTEGER, `waEventId` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `event_locks` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The only table with a composite primary key: a row is identified by the pair of event
        // name and date stamp, so one name at two stamps gives two rows, while an insert repeating
        // an existing pair conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `analytics_events` (`eventName` TEXT NOT NULL, `dateStamp` INTEGER NOT NULL, `appState` INTEGER NOT NULL, `properties` TEXT, PRIMARY KEY(`eventName`, `dateStamp`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `blocked_users` (`eventId` TEXT NOT NULL, `blockedIds` TEXT NOT NULL, PRIMARY KEY(`eventId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `content_uuids` (`uuid` TEXT NOT NULL, `created` INTEGER, `url` TEXT NOT NULL, `contentType` TEXT, `size` INTEGER, `eventId` TEXT, `fileName` TEXT, PRIMARY KEY(`uuid`))");
        // Room's bookkeeping table, which stores the schema identity hash for this database file.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The inserted hash must equal the identity hash passed to RoomOpenHelper below; on later
        // opens Room reads this row and throws if the stored hash differs. INSERT OR REPLACE keeps
        // a single row at that id.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '530c23770c8be418725ccf90673a5d03')");
      }

      // Called on a destructive migration; drops the seven tables but not room_master_table, then
      // tells each callback through onDestructiveMigration, after which Room recreates the tables
      // through createAllTables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `accounts`");
        _db.execSQL("DROP TABLE IF EXISTS `responses`");
        _db.execSQL("DROP TABLE IF EXISTS `events`");
        _db.execSQL("DROP TABLE IF EXISTS `event_locks`");
        _db.execSQL("DROP TABLE IF EXISTS `analytics_events`");
        _db.execSQL("DROP TABLE IF EXISTS `blocked_users`");
        _db.execSQL("DROP TABLE IF EXISTS `content_uuids`");
        // The null check covers a database built without callbacks; the indexed loop walks the
        // list in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file, so callbacks find the tables already in place.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Stores the open database and starts the invalidation tracker before any callback runs, so
      // a callback that queries or observes through Room finds both ready.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations are applied and removes Room's FTS sync triggers, so a migration
      // can alter the tables without them firing.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Runs after migrations: for each table it builds the expected TableInfo from the entity
      // columns, reads the actual one with TableInfo.read and throws IllegalStateException with
      // both descriptions on any difference, so a wrong migration stops the open instead of
      // leaving a mismatched schema. Tables are checked in order and the first mismatch ends the
      // check.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // TableInfo.Column arguments are: name, SQLite type affinity, not-null flag, 1-based
        // position in the primary key (0 means not part of the key), default value, and where the
        // column was declared (Room 2.3.0 takes it as a sixth argument).
        final HashMap<String, TableInfo.Column> _columnsAccounts = new HashMap<String, TableInfo.Column>(20);
        _columnsAccounts.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("nodeId", new TableInfo.Column("nodeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("avatar", new TableInfo.Column("avatar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("emailhash", new TableInfo.Column("emailhash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("fullname", new TableInfo.Column("fullname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("company", new TableInfo.Column("company", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("position", new TableInfo.Column("position", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("bio", new TableInfo.Column("bio", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("jobTitle", new TableInfo.Column("jobTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("salutation", new TableInfo.Column("salutation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("hasUnreadEventMessages", new TableInfo.Column("hasUnreadEventMessages", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("hasUnreadEventMessagesError", new TableInfo.Column("hasUnreadEventMessagesError", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("hasUnreadConversations", new TableInfo.Column("hasUnreadConversations", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("hasUnreadConversationsError", new TableInfo.Column("hasUnreadConversationsError", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // eventId, selectedProductId and profileUpdateDate pass false, matching the three accounts
        // columns declared without NOT NULL in createAllTables.
        _columnsAccounts.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("selectedProductId", new TableInfo.Column("selectedProductId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("profileUpdateDate", new TableInfo.Column("profileUpdateDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("profileUpdateError", new TableInfo.Column("profileUpdateError", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected, so an index added by a migration would make the
        // comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccounts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccounts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccounts = new TableInfo("accounts", _columnsAccounts, _foreignKeysAccounts, _indicesAccounts);
        // Reads the live table's column, foreign-key and index metadata from the opened database.
        final TableInfo _existingAccounts = TableInfo.read(_db, "accounts");
        // The column map is keyed by name, so the order in which columns were put in has no effect
        // on the comparison.
        if (! _infoAccounts.equals(_existingAccounts)) {
          throw new IllegalStateException("Migration didn't properly handle accounts(com.prirero.android.domain.db.entities.Account).\n"
                  + " Expected:\n" + _infoAccounts + "\n"
                  + " Found:\n" + _existingAccounts);
        }
        // Same check for responses: url is the primary key and all three columns are non-null, so
        // a migration that left `value` nullable throws here.
        final HashMap<String, TableInfo.Column> _columnsResponses = new HashMap<String, TableInfo.Column>(3);
        _columnsResponses.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponses.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponses.put("expirationTimeout", new TableInfo.Column("expirationTimeout", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResponses = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesResponses = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResponses = new TableInfo("responses", _columnsResponses, _foreignKeysResponses, _indicesResponses);
        final TableInfo _existingResponses = TableInfo.read(_db, "responses");
        if (! _infoResponses.equals(_existingResponses)) {
          throw new IllegalStateException("Migration didn't properly handle responses(com.prirero.android.domain.db.entities.Response).\n"
                  + " Expected:\n" + _infoResponses + "\n"
                  + " Found:\n" + _existingResponses);
        }
        // The events columns whose flag is false (start, end, parentId, privacy, waInviteCode,
        // userStatus, banner, locationVerified) are exactly those declared without NOT NULL; a
        // flag that disagrees with createAllTables makes upgraded files fail this check while
        // fresh installs, which skip it, still open.
        final HashMap<String, TableInfo.Column> _columnsEvents = new HashMap<String, TableInfo.Column>(18);
        _columnsEvents.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("cover", new TableInfo.Column("cover", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("logo", new TableInfo.Column("logo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("start", new TableInfo.Column("start", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("end", new TableInfo.Column("end", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("host", new TableInfo.Column("host", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("joined", new TableInfo.Column("joined", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("nameParts", new TableInfo.Column("nameParts", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("privacy", new TableInfo.Column("privacy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("waInviteCode", new TableInfo.Column("waInviteCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("waDirectJoin", new TableInfo.Column("waDirectJoin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("sharedUrl", new TableInfo.Column("sharedUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("lastOpened", new TableInfo.Column("lastOpened", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("userStatus", new TableInfo.Column("userStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("banner", new TableInfo.Column("banner", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("locationVerified", new TableInfo.Column("locationVerified", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("waEventId", new TableInfo.Column("waEventId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvents = new TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
        final TableInfo _existingEvents = TableInfo.read(_db, "events");
        if (! _infoEvents.equals(_existingEvents)) {
          throw new IllegalStateException("Migration didn't properly handle events(com.prirero.android.domain.db.entities.Event).\n"
                  + " Expected:\n" + _infoEvents + "\n"
                  + " Found:\n" + _existingEvents);
        }
        // event_locks holds only its key column, so the expected schema is a single non-null TEXT
        // primary key.
        final HashMap<String, TableInfo.Column> _columnsEventLocks = new HashMap<String, TableInfo.Column>(1);
        _columnsEventLocks.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventLocks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventLocks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventLocks = new TableInfo("event_locks", _columnsEventLocks, _foreignKeysEventLocks, _indicesEventLocks);
        final TableInfo _existingEventLocks = TableInfo.read(_db, "event_locks");
        if (! _infoEventLocks.equals(_existingEventLocks)) {
          throw new IllegalStateException("Migration didn't properly handle event_locks(com.prirero.android.domain.db.entities.EventLock).\n"
                  + " Expected:\n" + _infoEventLocks + "\n"
                  + " Found:\n" + _existingEventLocks);
        }
        final HashMap<String, TableInfo.Column> _columnsAnalyticsEvents = new HashMap<String, TableInfo.Column>(4);
        // eventName at key position 1 and dateStamp at position 2 describe PRIMARY
        // KEY(`eventName`, `dateStamp`) in that order, so both places must list the key columns
        // the same way.
        _columnsAnalyticsEvents.put("eventName", new TableInfo.Column("eventName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticsEvents.put("dateStamp", new TableInfo.Column("dateStamp", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticsEvents.put("appState", new TableInfo.Column("appState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticsEvents.put("properties", new TableInfo.Column("properties", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnalyticsEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnalyticsEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnalyticsEvents = new TableInfo("analytics_events", _columnsAnalyticsEvents, _foreignKeysAnalyticsEvents, _indicesAnalyticsEvents);
        final TableInfo _existingAnalyticsEvents = TableInfo.read(_db, "analytics_events");
        if (! _infoAnalyticsEvents.equals(_existingAnalyticsEvents)) {
          throw new IllegalStateException("Migration didn't properly handle analytics_events(com.prirero.android.domain.db.entities.AnalyticsEvent).\n"
                  + " Expected:\n" + _infoAnalyticsEvents + "\n"
                  + " Found:\n" + _existingAnalyticsEvents);
        }
        // One row per event: eventId is the key and blockedIds is a single non-null TEXT value for
        // that event.
        final HashMap<String, TableInfo.Column> _columnsBlockedUsers = new HashMap<String, TableInfo.Column>(2);
        _columnsBlockedUsers.put("eventId", new TableInfo.Column("eventId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlockedUsers.put("blockedIds", new TableInfo.Column("blockedIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlockedUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlockedUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBlockedUsers = new TableInfo("blocked_users", _columnsBlockedUsers, _foreignKeysBlockedUsers, _indicesBlockedUsers);
        final TableInfo _existingBlockedUsers = TableInfo.read(_db, "blocked_users");
        if (! _infoBlockedUsers.equals(_existingBlockedUsers)) {
          throw new IllegalStateException("Migration didn't properly handle blocked_users(com.prirero.android.domain.db.entities.BlockedUsers).\n"
                  + " Expected:\n" + _infoBlockedUsers + "\n"
                  + " Found:\n" + _existingBlockedUsers);
        }
        // Only uuid and url are non-null; the other five columns accept null, matching the CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsContentUuids = new HashMap<String, TableInfo.Column>(7);
        _columnsContentUuids.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentUuids.put("created", new TableInfo.Column("created", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentUuids.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentUuids.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentUuids.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentUuids.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentUuids.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentUuids = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContentUuids = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentUuids = new TableInfo("content_uuids", _columnsContentUuids, _foreignKeysContentUuids, _indicesContentUuids);
        final TableInfo _existingContentUuids = TableInfo.read(_db, "content_uuids");
        if (! _infoContentUuids.equals(_existingContentUuids)) {
          throw new IllegalStateException("Migration didn't properly handle content_uuids(com.prirero.android.domain.db.entities.ContentUuid).\n"
                  + " Expected:\n" + _infoContentUuids + "\n"
                  + " Found:\n" + _existingContentUuids);
        }
      }
    }, "530c23770c8be418725ccf90673a5d03", "c5a2474d9973f90b1d245dc5969f6509");
    // configuration.name becomes the database file name; a null name gives an in-memory database
    // under the SupportSQLiteOpenHelper contract.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(openCallback)
        .build();
    // The factory chosen on the builder supplies the SQLite implementation; openCallback is what
    // makes it call into the delegate above on create, upgrade and open.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists every table to observe, with no FTS shadow tables and no views; the names must match
   * createAllTables, since observers register by table name.
   */
  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "accounts","responses","events","event_locks","analytics_events","blocked_users","content_uuids");
  }

  /**
   * Empties all seven tables without dropping them; assertNotMainThread throws when called on the
   * main thread unless the builder allowed main-thread queries.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The DELETEs share one transaction, so either every table is emptied or, if one statement
    // throws, none is.
    try {
      super.beginTransaction();
      // No foreign keys are declared, so the order of the DELETE statements has no effect.
      _db.execSQL("DELETE FROM `accounts`");
      _db.execSQL("DELETE FROM `responses`");
      _db.execSQL("DELETE FROM `events`");
      _db.execSQL("DELETE FROM `event_locks`");
      _db.execSQL("DELETE FROM `analytics_events`");
      _db.execSQL("DELETE FROM `blocked_users`");
      _db.execSQL("DELETE FROM `content_uuids`");
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded; without setTransactionSuccessful the
      // transaction rolls back here.
      super.endTransaction();
      // A FULL checkpoint moves write-ahead-log pages into the main file before VACUUM; the cursor
      // is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so when this call is nested in an outer
      // transaction the deletes commit with that transaction and the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps the DAO interface to the type converters its implementation needs; Room checks, when the
   * database is built, that each listed converter was supplied.
   */
  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(EventDao.class, PrireRoDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Double-checked locking: the unlocked read returns the DAO once it exists, and the synchronized
   * block makes two threads arriving first together still create only one instance.
   */
  @Override
  public final EventDao getPrireRoDao() {
    if (_prireRoDao != null) {
      return _prireRoDao;
    } else {
      // Locks on the database object itself, so it shares a monitor with any other code
      // synchronizing on this instance.
      synchronized(this) {
        // Checked again under the lock because another thread may have built the DAO between the
        // first read and taking the monitor.
        if(_prireRoDao == null) {
          _prireRoDao = new PrireRoDao_Impl(this);
        }
        return _prireRoDao;
      }
    }
  }
}

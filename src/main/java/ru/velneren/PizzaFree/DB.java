/*
 * Wraps one SQLite table, recept, with one row per recipe holding an id, an image resource id, a
 * name, a favourite flag and a free-text note. open() must be called before any query or update,
 * because they use the database it opens; close() closes the helper. When the database is first
 * created, the helper fills the table from the names string array. On upgrade from version 1 it
 * adds the rw column.
 */
package ru.velneren.PizzaFree;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DB {
    
	public static final String COLUMN_ID="_id";
    public static final String COLUMN_IMG="img";
    public static final String COLUMN_NAME="name";
    public static final String COLUMN_FLAG="flag";
    public static final String COLUMN_RW="rw";
    
	
  final String LOG_TAG = "myLogs";

  private static final String DB_NAME = "pizzaFree.db";
  /**
   * Raising this makes SQLiteOpenHelper call onUpgrade with the old number; the switch there acts
   * only on version 1.
   */
  private static final int DB_VERSION = 2;
  private static final String DB_TABLE = "recept";
  
  
  private static final String DB_CREATE =
    "create table " + DB_TABLE + "(" +
      COLUMN_ID + " integer primary key autoincrement, " + 
      COLUMN_IMG + " integer, " +
      COLUMN_NAME + " text, " + COLUMN_FLAG + " boolean,"+ COLUMN_RW + " text );";
  
  
  private final Context mCtx;

private DBHelper mDBHelper;
  private SQLiteDatabase mDB;
 

public DB(Context ctx) {
    mCtx = ctx;
  }
  
  // открыть подключение
  public void open() {
    mDBHelper = new DBHelper(mCtx, DB_NAME, null, DB_VERSION);
    mDB = mDBHelper.getWritableDatabase();
  }
  
  // закрыть подключение
  public void close() {
    if (mDBHelper!=null) mDBHelper.close();
  }
  
  // получить все данные из таблицы DB_TABLE
  public Cursor getAllData() {
    return mDB.query(DB_TABLE, null, null, null, null, null,null );
  }
  
  public Cursor getSumData(String selection){
	  return mDB.query(DB_TABLE, null, selection, null, null, null, null);
  }
  // обновить запись
  public boolean update(int rowId, boolean flag) {
    // The id is joined into the where clause as text, so rowId 5 gives _id=5; the method returns
    // true when at least one row changed.
    String where = COLUMN_ID + "=" + rowId;
    ContentValues args = new ContentValues();
 
    args.put(COLUMN_FLAG, flag);
    return mDB.update(DB_TABLE, args, where, null) > 0;

  } 
  
  public boolean setRw(int rowId, String rw) {
    String where = COLUMN_ID + "=" + rowId;
    ContentValues args2 = new ContentValues();
 
    args2.put(COLUMN_RW, rw);
    return mDB.update(DB_TABLE, args2, where, null) > 0;

  } 
  
  
  private class DBHelper extends SQLiteOpenHelper {

  	/**
  	 * Filled from the outer DB's context when each helper is built, so every open() reads the
  	 * array again.
  	 */
  	String[] names=mCtx.getResources().getStringArray(R.array.names);
    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
        int version) {
      super(context, name, factory, version);
    }

    
    // создаем таблицу
    @Override
    public void onCreate(SQLiteDatabase db) {
      db.execSQL(DB_CREATE);

      // создаем записи
      
      ContentValues cv = new ContentValues();
      for (int i = 0; i < names.length; i++) {
    	  
    	  cv.put(COLUMN_NAME, names[i] );
    	  // Row i gets the drawable named n(i+1), so the first name pairs with n1, matching that
    	  // row's autoincrement id of 1 on a fresh table.
    	  cv.put(COLUMN_IMG, mCtx.getResources().getIdentifier("n" + (1 + i), "drawable", "ru.velneren.PizzaFree")); 
      	  cv.put(COLUMN_FLAG, false);
          db.insert(DB_TABLE, null, cv);
        Log.d(LOG_TAG, "row inserted, ID = " + i);
      }
    }
    
    	
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	 switch (oldVersion) {
         case 1:
           db.execSQL("ALTER TABLE " + DB_TABLE + " ADD COLUMN " + COLUMN_RW + " text ");
           break;
         default:
           break;
         }
    }
  }
}

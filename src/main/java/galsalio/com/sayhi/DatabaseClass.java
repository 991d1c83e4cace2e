/*
 * Stores a list of saved image paths in a local SQLite table TEXTS, one row per image with an
 * auto-incrementing Position key. Callers add a path, delete a row by Position, or read every row
 * as maps keyed "position" and "image_path", which the list adapter displays. The database is
 * opened through the helper on each call.
 */
package galsalio.com.sayhi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class DatabaseClass extends SQLiteOpenHelper {

    Context context;
    /**
     * Schema version given to the helper; raising it makes onUpgrade run on existing installs,
     * which drops and recreates TEXTS.
     */
    static int db_version=1;

    public DatabaseClass(Context applicationcontext) {
        super(applicationcontext ,  "previous_TEXTS.db", null, db_version);
        this.context = applicationcontext;
    }
    //Creates Table
    //creates table called TEXTS with 2 columns image paths and position
    @Override
    public void onCreate(SQLiteDatabase database) {
        String query = "CREATE TABLE IF NOT EXISTS TEXTS(Position INTEGER PRIMARY KEY AUTOINCREMENT , image_path VARCHAR);";
        database.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int version_old, int current_version) {
        // All stored rows are discarded rather than migrated, and an empty table is then rebuilt.
        String query = "DROP TABLE IF EXISTS TEXTS";
        database.execSQL(query);
        onCreate(database);
    }

    public String insert_new_item(String image_path) {
        SQLiteDatabase database = getWritableDatabase();

        // Counted before the insert, so with 3 rows present this yields "4"; it comes from the row
        // count, not from the rowid that insert returns.
        String number_of_images=""+((int)DatabaseUtils.queryNumEntries(database, "TEXTS")+1);

        ContentValues values = new ContentValues();
        values.put("image_path",image_path);
        database.insert("TEXTS", null, values);
        // The log line below still works after this close because getAll_texts calls
        // getWritableDatabase, which reopens the helper's database.
        database.close();
        Log.d("database entries",getAll_texts().toString());
        return number_of_images;
    }

    public void delete_item(int pos) {

        Log.d("query","position to delete  "+String.valueOf(pos+1));
        SQLiteDatabase database = getWritableDatabase();
        // pos is matched against the Position key, not a list index; the adapter passes the stored
        // position value.
        String query = "DELETE FROM TEXTS WHERE Position ="+String.valueOf(pos);
        Log.d("query",query);
        database .execSQL(query);
    }

    public ArrayList<HashMap<String, String>> getAll_texts() {
        ArrayList<HashMap<String, String>> wordList = new ArrayList<>();
        String selectQuery = "SELECT * FROM TEXTS";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        Log.e("getallTEXTS", "" + cursor.getCount());
        // moveToFirst returns false on an empty table, so an empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<>();
                // Column 0 is Position and column 1 is image_path, following the CREATE TABLE
                // order that SELECT * relies on.
                map.put("position", cursor.getString(0));
                map.put("image_path", cursor.getString(1));
                wordList.add(map);
                Log.d("position",cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return wordList;
    }
}

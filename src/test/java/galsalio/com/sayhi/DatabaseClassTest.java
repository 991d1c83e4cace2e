/*
 * Checks DatabaseClass against a Robolectric application database. insert_new_item returns the row
 * count as a string, and getAll_texts gives rows in table order as maps keyed position and
 * image_path. delete_item removes one Position, and onUpgrade leaves the table empty.
 */
package galsalio.com.sayhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DatabaseClassTest {

    private final DatabaseClass database = new DatabaseClass(RuntimeEnvironment.getApplication());

    /**
     * Joins each row as position=image_path followed by a space, and trim drops the last space, so
     * two rows give "1=/a.png 2=/b.png" and no rows give "".
     */
    private static String rows(ArrayList<HashMap<String, String>> list) {
        StringBuilder out = new StringBuilder();
        for (HashMap<String, String> row : list) {
            out.append(row.get("position")).append('=').append(row.get("image_path")).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void insertReturnsRowCountAndListsRowsInTableOrder() {
        assertTrue(database.getAll_texts().isEmpty());
        // The returned value is the count of rows after the insert, not the new key, although the
        // two match while nothing has been deleted.
        assertEquals("1", database.insert_new_item("/a.png"));
        assertEquals("2", database.insert_new_item("/b.png"));
        assertEquals("1=/a.png 2=/b.png", rows(database.getAll_texts()));

        database.delete_item(1);
        // The count is 2 again although AUTOINCREMENT gives the new row Position 3.
        assertEquals("2", database.insert_new_item("/c.png"));
        // Deleted positions are not reused: after row 1 goes, the next insert gets Position 3
        // while the list holds only 2 and 3.
        assertEquals("2=/b.png 3=/c.png", rows(database.getAll_texts()));
    }

    @Test
    public void deleteRemovesOnlyThatPositionAndAGoneKeyChangesNothing() {
        database.insert_new_item("/a.png");
        database.insert_new_item("/b.png");
        database.insert_new_item("/c.png");
        database.delete_item(2);
        assertEquals("1=/a.png 3=/c.png", rows(database.getAll_texts()));
        // Position 2 is already gone, so the second delete matches no row and the listing stays
        // the same.
        database.delete_item(2);
        assertEquals("1=/a.png 3=/c.png", rows(database.getAll_texts()));
    }

    @Test
    public void upgradeLeavesTableEmpty() {
        database.insert_new_item("/a.png");
        // onUpgrade is called directly on the writable database with versions 1 to 2; the row
        // inserted just before is not there afterwards.
        database.onUpgrade(database.getWritableDatabase(), 1, 2);
        assertTrue(database.getAll_texts().isEmpty());
    }
}

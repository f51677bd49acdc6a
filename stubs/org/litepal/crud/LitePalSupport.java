package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;

// Small working replacement for LitePal's LitePalSupport; only the members this project calls.
public class LitePalSupport {
    // Row id, 0 until the first save.
    private long id;

    // Updates this object's row, or inserts a new one when it has none.
    public boolean save() {
        SQLiteDatabase db = LitePal.open(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : LitePal.columns(getClass())) {
                Object value = field.get(this);
                if (value instanceof Boolean) {
                    value = (Boolean) value ? 1 : 0;
                }
                // Numbers are stored as text; the column's INTEGER or REAL type turns them back.
                values.put(field.getName(), value == null ? null : value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        String table = LitePal.tableName(getClass());
        if (id > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(id)}) > 0) {
            return true;
        }
        id = db.insert(table, null, values);
        return id != -1;
    }
}

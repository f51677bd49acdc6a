package org.litepal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Small working replacement for LitePal's FluentQuery; only the members this project calls.
// The first condition is the WHERE clause, the rest are its arguments.
public class FluentQuery {
    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        SQLiteDatabase db = LitePal.open(modelClass);
        String selection = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        List<T> list = new ArrayList<>();
        // Rows always come back sorted by id here, while LitePal adds no ORDER BY unless order()
        // is called.
        try (Cursor cursor = db.query(LitePal.tableName(modelClass), null, selection, args, null, null, "id")) {
            Field id = LitePalSupport.class.getDeclaredField("id");
            id.setAccessible(true);
            while (cursor.moveToNext()) {
                T item = modelClass.getDeclaredConstructor().newInstance();
                id.setLong(item, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                for (Field field : LitePal.columns(modelClass)) {
                    int index = cursor.getColumnIndexOrThrow(field.getName());
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        field.set(item, cursor.getString(index));
                    } else if (type == double.class) {
                        field.setDouble(item, cursor.getDouble(index));
                    } else if (type == long.class) {
                        field.setLong(item, cursor.getLong(index));
                    } else if (type == int.class) {
                        field.setInt(item, cursor.getInt(index));
                    } else {
                        field.setBoolean(item, cursor.getInt(index) != 0);
                    }
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }
}

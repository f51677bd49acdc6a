package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

// Small working replacement for LitePal; only the members this project calls. One SQLite database,
// one table per model class with an "id" key and a column per int/long/boolean/double/String field.
public class LitePal {
    private static Context context;
    private static SQLiteOpenHelper helper;

    // Each start opens the database of the context given, not one opened for an earlier context.
    public static synchronized void initialize(Context context) {
        if (helper != null) {
            helper.close();
            helper = null;
        }
        LitePal.context = context;
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    // Opens the database, creating the model's table when missing.
    public static synchronized SQLiteDatabase open(Class<?> model) {
        if (helper == null) {
            helper = new SQLiteOpenHelper(context, "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName(model) + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(model)) {
            Class<?> type = field.getType();
            sql.append(", ").append(field.getName()).append(type == String.class ? " TEXT" : type == double.class ? " REAL" : " INTEGER");
        }
        db.execSQL(sql.append(")").toString());
        return db;
    }

    public static String tableName(Class<?> model) {
        return model.getSimpleName().toLowerCase();
    }

    public static List<Field> columns(Class<?> model) {
        List<Field> fields = new ArrayList<>();
        for (Field field : model.getDeclaredFields()) {
            Class<?> type = field.getType();
            boolean supported = type == int.class || type == long.class || type == boolean.class || type == double.class || type == String.class;
            if (supported && !Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}

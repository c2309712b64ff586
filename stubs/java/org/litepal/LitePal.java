// Stand-in for LitePal (not served by any registry): a tiny reflection ORM over Android SQLite.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class LitePal {
    private static Context appContext;
    private static SQLiteDatabase database;
    private static final Set<String> createdTables = new HashSet<>();

    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        if (database != null) {
            database.close();
        }
        database = null;
        createdTables.clear();
    }

    public static <T> List<T> findAll(Class<T> type) {
        return query(type, null, null);
    }

    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    public static class Query {
        private final String clause;
        private final String[] args;

        Query(String[] conditions) {
            clause = conditions.length > 0 ? conditions[0] : null;
            args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        }

        public <T> List<T> find(Class<T> type) {
            return query(type, clause, args);
        }
    }

    private static <T> List<T> query(Class<T> type, String clause, String[] args) {
        List<Field> fields = columns(type);
        List<T> result = new ArrayList<>();
        try (Cursor cursor = table(type).query(tableName(type), null, clause, args, null, null, "id")) {
            while (cursor.moveToNext()) {
                T row = type.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(row, read(cursor, index, field.getType()));
                    }
                }
                ((LitePalSupport) row).setRowId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                result.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) return cursor.getString(index);
        return cursor.getInt(index) != 0;
    }

    public static long insert(LitePalSupport entity) {
        Class<?> type = entity.getClass();
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(type)) {
                Object value = field.get(entity);
                String name = field.getName();
                if (value == null) values.putNull(name);
                else if (value instanceof String) values.put(name, (String) value);
                else values.put(name, (Boolean) value ? 1 : 0);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // Each call adds a new row in this stub, while LitePal's save updates the row of an object
        // that is already saved.
        return table(type).insert(tableName(type), null, values);
    }

    public static int deleteRow(Class<?> type, long id) {
        return table(type).delete(tableName(type), "id = ?", new String[]{String.valueOf(id)});
    }

    private static String tableName(Class<?> type) {
        return type.getSimpleName().toLowerCase(Locale.ROOT);
    }

    // Opens the database and creates the entity's table the first time it is used.
    private static synchronized SQLiteDatabase table(Class<?> type) {
        if (database == null) {
            // The database file name is fixed in this stub, while LitePal reads the name and
            // version from litepal.xml.
            File file = appContext.getDatabasePath("litepal.db");
            file.getParentFile().mkdirs();
            database = SQLiteDatabase.openOrCreateDatabase(file, null);
        }
        String name = tableName(type);
        if (createdTables.add(name)) {
            // An existing table never gains new columns here, unlike LitePal, which upgrades
            // tables when that version rises.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(type)) {
                sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
            }
            database.execSQL(sql.append(')').toString());
        }
        return database;
    }

    private static String sqlType(Class<?> type) {
        return type == String.class ? "TEXT" : "INTEGER";
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || !isSupported(field.getType())) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    // The entities hold only String and boolean columns.
    private static boolean isSupported(Class<?> t) {
        // LitePal also maps numeric, char and Date fields, which this stub leaves out of the
        // table.
        return t == String.class || t == boolean.class;
    }
}

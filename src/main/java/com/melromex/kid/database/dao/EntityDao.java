package com.melromex.kid.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;

/**
 * What greenDAO's generator writes into every *EntityDao, done once: each Property of the DAO's
 * Properties class is the entity field of that name, stored in the column of the same ordinal.
 * The key property is a Long.
 */
public abstract class EntityDao<T> extends AbstractDao<T, Long> {
    private final Class<T> entityClass;
    private final Field[] fields;
    private final Field keyField;

    @SuppressWarnings("unchecked")
    protected EntityDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        fields = new Field[config.properties.length];
        try {
            for (Property property : config.properties) {
                Field field = entityClass.getDeclaredField(property.name);
                field.setAccessible(true);
                fields[property.ordinal] = field;
            }
        } catch (NoSuchFieldException e) {
            throw new DaoException(e);
        }
        keyField = fields[config.pkProperty.ordinal];
    }

    public static void createTable(Database db, boolean ifNotExists, Class<? extends AbstractDao<?, ?>> daoClass) {
        DaoConfig config = new DaoConfig(db, daoClass);
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "")
                .append('"').append(config.tablename).append("\" (");
        for (Property property : config.properties) {
            Class<?> type = property.type;
            sql.append(property.ordinal == 0 ? "" : ",").append('"').append(property.columnName).append("\" ")
                    .append(type == String.class ? "TEXT" : type == double.class || type == Double.class
                            || type == float.class || type == Float.class ? "REAL" : "INTEGER")
                    .append(property.primaryKey ? " PRIMARY KEY" : type.isPrimitive() ? " NOT NULL" : "");
        }
        db.execSQL(sql.append(");").toString());
    }

    private Object get(Field field, T entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
    }

    private void set(Field field, T entity, Object value) {
        try {
            if (value != null || !field.getType().isPrimitive()) {
                field.set(entity, value);
            }
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, T entity) {
        stmt.clearBindings();
        for (int i = 0; i < fields.length; i++) {
            Object value = get(fields[i], entity);
            if (value instanceof String) {
                stmt.bindString(i + 1, (String) value);
            } else if (value instanceof Double || value instanceof Float) {
                stmt.bindDouble(i + 1, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                stmt.bindLong(i + 1, ((Number) value).longValue());
            } else if (value instanceof Boolean) {
                stmt.bindLong(i + 1, (Boolean) value ? 1L : 0L);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, T entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        int index = offset + config.pkProperty.ordinal;
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    @Override
    public T readEntity(Cursor cursor, int offset) {
        try {
            T entity = entityClass.getDeclaredConstructor().newInstance();
            readEntity(cursor, entity, offset);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new DaoException(e);
        }
    }

    @Override
    public void readEntity(Cursor cursor, T entity, int offset) {
        for (int i = 0; i < fields.length; i++) {
            Class<?> type = fields[i].getType();
            int index = offset + i;
            Object value;
            if (cursor.isNull(index)) {
                value = null;
            } else if (type == String.class) {
                value = cursor.getString(index);
            } else if (type == long.class || type == Long.class) {
                value = cursor.getLong(index);
            } else if (type == int.class || type == Integer.class) {
                value = cursor.getInt(index);
            } else if (type == boolean.class || type == Boolean.class) {
                value = cursor.getShort(index) != 0;
            } else if (type == double.class || type == Double.class) {
                value = cursor.getDouble(index);
            } else {
                value = cursor.getFloat(index);
            }
            set(fields[i], entity, value);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(T entity, long rowId) {
        set(keyField, entity, rowId);
        return rowId;
    }

    @Override
    public Long getKey(T entity) {
        return entity == null ? null : (Long) get(keyField, entity);
    }

    @Override
    public boolean hasKey(T entity) {
        return get(keyField, entity) != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

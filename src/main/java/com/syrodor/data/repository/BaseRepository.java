/*
 * Maps one entity class to one table by reflection. The constructor walks the class hierarchy once
 * and records every instance field in a column-ordered map. insert, insertWhen and updateWhere
 * read values through that map, and insert writes a generated key back through it. Reads come from
 * the DAO as row maps and become objects via ResultBeanUtils.
 */
package com.syrodor.data.repository;

import com.hibegin.common.dao.DAO;
import com.hibegin.common.dao.DataSourceWrapper;
import com.hibegin.common.dao.ResultBeanUtils;
import com.hibegin.common.dao.entity.BaseEntity;
import com.hibegin.common.dao.entity.Entity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the entity's table. Columns are named as the entity's fields; the entity's key field {@code id}
 * is stored in the table's key column. Inserts set the version and times; updates raise the version by one.
 * Conditions are given without their WHERE, but for select(), which takes the tail of the query as written.
 */
public class BaseRepository<E, ID> {
    protected final Class<E> entityClass;
    protected final DAO dao;
    private final String table;
    private final String idColumn;
    /**
     * Column name to field, ordered from the root superclass down; this order sets the column
     * order of every INSERT.
     */
    private final Map<String, Field> fields = new LinkedHashMap<>();

    public BaseRepository(Class<E> entityClass, DataSourceWrapper dataSource) {
        this.entityClass = entityClass;
        this.dao = new DAO(dataSource);
        // The entity class must carry @Entity; otherwise entity is null and the next line throws.
        Entity entity = entityClass.getAnnotation(Entity.class);
        this.table = entity.table();
        this.idColumn = entity.idColumn();
        // Inserting each class at index 0 puts BaseEntity's fields before a subclass's; a later
        // field with the same column name replaces the mapping but keeps the earlier position.
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = entityClass; c != null && c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(0, c);
        }
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.put(column(field), field);
                }
            }
        }
    }

    /**
     * Only the id declared on BaseEntity is renamed: with idColumn logId that field maps to logId,
     * while any other field keeps its own name.
     */
    private String column(Field field) {
        return field.getDeclaringClass() == BaseEntity.class && "id".equals(field.getName()) ? idColumn : field.getName();
    }

    public E loadById(ID id) throws SQLException {
        List<E> rows = select("WHERE `" + idColumn + "`=? LIMIT 1", id);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public List<E> select(String tail, Object... params) throws SQLException {
        List<E> result = new ArrayList<>();
        for (Map<String, Object> row : dao.queryListWithParams("SELECT * FROM `" + table + "` " + tail, params)) {
            // ResultBeanUtils fills BaseEntity's id from a key named id, so the key column is
            // moved there first; a row {logId=5} becomes {id=5}.
            if (!"id".equals(idColumn) && BaseEntity.class.isAssignableFrom(entityClass)) {
                row.put("id", row.remove(idColumn));
            }
            result.add(ResultBeanUtils.convert(row, entityClass));
        }
        return result;
    }

    /**
     * Runs the full query and keeps the first row; no LIMIT is added, so callers bound the rows in
     * their SQL.
     */
    public <T> T queryOne(String sql, Class<T> type, Object... params) throws SQLException {
        List<T> rows = queryList(sql, type, params);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public <T> List<T> queryList(String sql, Class<T> type, Object... params) throws SQLException {
        List<T> result = new ArrayList<>();
        for (Map<String, Object> row : dao.queryListWithParams(sql, params)) {
            // Scalar types take the first value of each row map, so the query should select one
            // column; a row map with no entries throws NoSuchElementException.
            if (scalar(type)) {
                result.add(type.cast(ResultBeanUtils.castValue(row.values().iterator().next(), type)));
            } else {
                result.add(ResultBeanUtils.convert(row, type));
            }
        }
        return result;
    }

    private static boolean scalar(Class<?> type) {
        return type == String.class || Number.class.isAssignableFrom(type) || type == Boolean.class
                || java.util.Date.class.isAssignableFrom(type) || type == byte[].class || type == BigDecimal.class;
    }

    public Object queryFirstObj(String sql, Object... params) throws SQLException {
        return dao.queryFirstObj(sql, params);
    }

    public void insert(E entity) throws SQLException {
        // Null fields are left out, so those columns take the table's defaults.
        Map<String, Object> values = insertValues(entity);
        Object key = dao.insert("INSERT INTO `" + table + "` (" + names(values) + ") VALUES (" + marks(values.size()) + ")",
                values.values().toArray());
        // The generated key is written back only when the key field exists and is still null, so
        // an id chosen by the caller is kept.
        Field id = fields.get(idColumn);
        if (key != null && id != null && get(id, entity) == null) {
            set(id, entity, key);
        }
    }

    /** Inserts the entity only when the condition holds; true when it did. */
    public boolean insertWhen(E entity, String predicate, Object... params) throws SQLException {
        // Entity values bind first and predicate parameters after, matching placeholder order:
        // three values and one predicate parameter give four parameters in that order.
        Map<String, Object> values = insertValues(entity);
        List<Object> all = new ArrayList<>(values.values());
        all.addAll(Arrays.asList(params));
        // INSERT … SELECT with a WHERE adds no row when the predicate fails; only an update count
        // of exactly one returns true.
        return dao.update("INSERT INTO `" + table + "` (" + names(values) + ") SELECT " + marks(values.size())
                + " WHERE " + predicate, all.toArray()) == 1;
    }

    /** Sets the named fields from the patch in the rows that meet the condition; the count of rows changed. */
    public int updateWhere(E patch, List<String> names, String predicate, Object... params) throws SQLException {
        StringBuilder sql = new StringBuilder("UPDATE `").append(table).append("` SET ");
        List<Object> all = new ArrayList<>();
        // Names are column keys of the field map, so BaseEntity's id is named by the id column; a
        // null patch value writes NULL.
        for (String name : names) {
            Field field = fields.get(name);
            if (field == null) {
                throw new IllegalArgumentException(entityClass.getSimpleName() + " has no field " + name);
            }
            sql.append('`').append(name).append("`=?,");
            all.add(get(field, patch));
        }
        // Example: names [title] on an entity with updatedAt and version gives SET
        // `title`=?,`updatedAt`=?,`version`=`version`+1, with parameters title, now, then the
        // predicate's own.
        if (fields.containsKey("updatedAt")) {
            sql.append("`updatedAt`=?,");
            all.add(new Timestamp(System.currentTimeMillis()));
        }
        if (fields.containsKey("version")) {
            sql.append("`version`=`version`+1,");
        }
        sql.setLength(sql.length() - 1);
        sql.append(" WHERE ").append(predicate);
        all.addAll(Arrays.asList(params));
        return dao.update(sql.toString(), all.toArray());
    }

    public int deleteWhere(String predicate, Object... params) throws SQLException {
        return dao.update("DELETE FROM `" + table + "` WHERE " + predicate, params);
    }

    private Map<String, Object> insertValues(E entity) {
        // Fills only missing values, on the caller's own entity: createdAt and updatedAt share one
        // timestamp and version starts at 0.
        if (entity instanceof BaseEntity<?> base) {
            Timestamp now = new Timestamp(System.currentTimeMillis());
            if (base.getCreatedAt() == null) base.setCreatedAt(now);
            if (base.getUpdatedAt() == null) base.setUpdatedAt(now);
            if (base.getVersion() == null) base.setVersion(0L);
        }
        Map<String, Object> values = new LinkedHashMap<>();
        fields.forEach((name, field) -> {
            Object value = get(field, entity);
            if (value != null) {
                values.put(name, value);
            }
        });
        return values;
    }

    private static String names(Map<String, Object> values) {
        return String.join(",", values.keySet().stream().map(name -> "`" + name + "`").toList());
    }

    private static String marks(int count) {
        return String.join(",", java.util.Collections.nCopies(count, "?"));
    }

    private static Object get(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void set(Field field, Object target, Object key) {
        // BaseEntity's id has a generic type, so the key is converted by building an entity from a
        // one-entry row and reading getId(); other key fields are cast to their declared type.
        Object value = field.getDeclaringClass() == BaseEntity.class
                ? ((BaseEntity<?>) ResultBeanUtils.convert(Map.of("id", key), entityClass)).getId()
                : ResultBeanUtils.castValue(key, field.getType());
        try {
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

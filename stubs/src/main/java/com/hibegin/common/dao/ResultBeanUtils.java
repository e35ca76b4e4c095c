/*
 * Stand-in for the maker's row-to-bean converter: each value goes into the field of the same name (of any
 * visibility, inherited ones too), turned into the field's type; a Map target gets the values as they are.
 */
package com.hibegin.common.dao;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ResultBeanUtils {
    private ResultBeanUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T convert(Map<String, Object> values, Class<T> type) {
        if (values == null) {
            return null;
        }
        if (Map.class.isAssignableFrom(type)) {
            return (T) new LinkedHashMap<>(values);
        }
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T bean = constructor.newInstance();
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                Field field = field(type, entry.getKey());
                if (field != null) {
                    field.setAccessible(true);
                    field.set(bean, castValue(entry.getValue(), fieldType(type, field)));
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot fill " + type.getName(), e);
        }
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name) && !Modifier.isStatic(field.getModifiers())) {
                    return field;
                }
            }
        }
        return null;
    }

    /** The field's class, with a type variable of a generic superclass resolved against the concrete class. */
    private static Class<?> fieldType(Class<?> type, Field field) {
        if (field.getGenericType() instanceof TypeVariable<?> variable) {
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                Type superType = c.getGenericSuperclass();
                if (superType instanceof ParameterizedType parameterized
                        && parameterized.getRawType() == field.getDeclaringClass()) {
                    TypeVariable<?>[] variables = field.getDeclaringClass().getTypeParameters();
                    for (int i = 0; i < variables.length; i++) {
                        if (variables[i].getName().equals(variable.getName())
                                && parameterized.getActualTypeArguments()[i] instanceof Class<?> actual) {
                            return actual;
                        }
                    }
                }
            }
        }
        return field.getType();
    }

    /** The value turned into the target type: text into numbers, booleans, times and enums; numbers widened. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object castValue(Object value, Class<?> target) {
        if (value instanceof String text && text.isBlank() && target != String.class && target != Object.class) {
            value = null;
        }
        if (value == null) {
            if (target == boolean.class) return false;
            if (target == int.class) return 0;
            if (target == long.class) return 0L;
            if (target == double.class) return 0D;
            return null;
        }
        if (target.isInstance(value) && !target.isPrimitive()) {
            return value;
        }
        if (target == String.class) {
            return value instanceof byte[] bytes ? new String(bytes, StandardCharsets.UTF_8) : value.toString();
        }
        if (target == Integer.class || target == int.class) {
            return value instanceof Number n ? n.intValue() : Integer.valueOf(value.toString().trim());
        }
        if (target == Long.class || target == long.class) {
            if (value instanceof Timestamp timestamp) {
                return timestamp.getTime();
            }
            return value instanceof Number n ? n.longValue() : Long.valueOf(value.toString().trim());
        }
        if (target == Double.class || target == double.class) {
            return value instanceof Number n ? n.doubleValue() : Double.valueOf(value.toString().trim());
        }
        if (target == BigDecimal.class) {
            return new BigDecimal(value.toString().trim());
        }
        if (target == Boolean.class || target == boolean.class) {
            if (value instanceof Number n) {
                return n.intValue() != 0;
            }
            String text = value.toString().trim();
            return "1".equals(text) || Boolean.parseBoolean(text);
        }
        if (target == Timestamp.class || target == java.util.Date.class) {
            if (value instanceof java.util.Date date) {
                return new Timestamp(date.getTime());
            }
            if (value instanceof Number n) {
                return new Timestamp(n.longValue());
            }
            return Timestamp.valueOf(value.toString().trim());
        }
        if (target.isEnum()) {
            return Enum.valueOf((Class<Enum>) target, value.toString().trim());
        }
        if (target == byte[].class && value instanceof String text) {
            return text.getBytes(StandardCharsets.UTF_8);
        }
        return value;
    }
}

/*
 * Reflectively binds a class's fields to names and wraps them in an s. Method a(k, b.a) walks from
 * the requested class up to, but not including, Object. Each declared field that excluder lets
 * through in either direction is made accessible and gets one r per name, taken from annotation c
 * or from fieldNamingPolicy. The LinkedHashMap keeps subclass fields before inherited ones, and a
 * name bound twice raises IllegalArgumentException.
 */
package com.google.gson.jpush.a.a;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 可反射的类型适配器工厂
 */
public final class q implements com.google.gson.jpush.am {

    /**
     * Joined between the requested type and previous.g in the duplicate-name exception.
     */
    private static final String z;

    /**
     * 构造器构造器
     */
    final com.google.gson.jpush.a.f constructorConstructor;

    /**
     * 字段命名策略
     */
    private final com.google.gson.jpush.j fieldNamingPolicy;

    private final com.google.gson.jpush.a.s excluder;

    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        if (length <= 1 || length > pos) {
            do {
                int start = pos;
                char[] buffer = chars;
                while (true) {
                    char ch = buffer[pos];
                    int key;
                    switch (start % 5) {
                        case 0:
                            key = 76;
                            break;
                        case 1:
                            key = 63;
                            break;
                        case 2:
                            key = 91;
                            break;
                        case 3:
                            key = 10;
                            break;
                        default:
                            key = 5;
                            break;
                    }
                    buffer[pos] = (char) (key ^ ch);
                    pos = start + 1;
                    if (length != 0) {
                        break;
                    }
                    buffer = chars;
                    start = pos;
                    pos = length;
                }
            } while (length > pos);
        }
        z = new String(chars).intern();
    }

    /**
     * Stored as given; constructorConstructor is package-visible because getFieldAdapter reads it
     * from the factory argument.
     */
    public q(com.google.gson.jpush.a.f constructorConstructor, com.google.gson.jpush.j fieldNamingPolicy,
                    com.google.gson.jpush.a.s excluder) {
        this.constructorConstructor = constructorConstructor;
        this.fieldNamingPolicy = fieldNamingPolicy;
        this.excluder = excluder;
    }

    /**
     * 字段带有适配器注解时优先使用注解指定的适配器
     */
    static com.google.gson.jpush.al getFieldAdapter(q factory, com.google.gson.jpush.k gson, Field field,
                    com.google.gson.jpush.b.a fieldType) {
        // r's constructor calls this. When annotation b is present and g.a returns non-null, that
        // result wins; otherwise gson.a(fieldType) is used, as for an unannotated field.
        com.google.gson.jpush.annotations.b annotation = field.getAnnotation(com.google.gson.jpush.annotations.b.class);
        if (null != annotation) {
            com.google.gson.jpush.al mapped = g.a(factory.constructorConstructor, gson, fieldType, annotation);
            if (null != mapped) {
                return mapped;
            }
        }
        return gson.a(fieldType);
    }

    /**
     * 获取字段命名
     */
    private List<String> a(Field field) {
        // The primary name comes first, then c's b() alternates in order; for example primary "id"
        // with alternates {"uid"} gives ["id", "uid"], and the caller binds "uid" for reading
        // only.
        com.google.gson.jpush.annotations.c annotation = field.getAnnotation(com.google.gson.jpush.annotations.c.class);
        List<String> fieldNames = new LinkedList<String>();
        if (annotation == null) {
            fieldNames.add(this.fieldNamingPolicy.a(field));
        } else {
            String name = annotation.a();
            fieldNames.add(name);
            String[] alternate = annotation.b();
            for (String string : alternate) {
                fieldNames.add(string);
            }
        }
        return fieldNames;
    }

    /**
     * 获取可反射的类型绑定字段
     */
    private Map<String, t> a(com.google.gson.jpush.k context, com.google.gson.jpush.b.a<?> type, Class<?> raw) {
        final Map<String, t> result = new LinkedHashMap<String, t>();
        // Interfaces yield an empty map.
        if (raw.isInterface()) {
            return result;
        }

        // Kept so the error message names the requested type even after type moves to a
        // superclass.
        Type declaredType = type.b();
        while (raw != Object.class) {
            Field[] fields = raw.getDeclaredFields();
            for (Field field : fields) {
                boolean serialize = this.a(field, true);
                boolean deserialize = this.a(field, false);
                // A field excluded in both directions is skipped and never made accessible.
                if (!serialize && !deserialize) {
                    continue;
                }
                field.setAccessible(true);
                Type fieldType = com.google.gson.jpush.a.b.a(type.b(), raw, field.getGenericType());

                // 获取字段名
                List<String> fieldNames = this.a(field);
                t previous = null;
                for (int i = 0, size = fieldNames.size(); i < size; ++i) {
                    String name = fieldNames.get(i);
                    // Only the primary name serializes, so output never repeats a field.
                    if (i != 0) {
                        serialize = false;
                    }
                    com.google.gson.jpush.b.a fieldTypeToken = com.google.gson.jpush.b.a.a(fieldType);
                    // Lets r skip assigning a null read value to this field.
                    boolean isPrimitive = com.google.gson.jpush.a.af.a(fieldTypeToken.a());
                    t boundField =
                                    new r(this, name, serialize, deserialize, context,
                                                    field, fieldTypeToken, isPrimitive);
                    // Only the first entry this field displaces is kept for the error.
                    t replaced = result.put(name, boundField);
                    if (null == previous) {
                        previous = replaced;
                    }
                }

                if (null != previous) {
                    throw new IllegalArgumentException(declaredType + z + previous.g);
                }
            }
            // Moves up to raw's generic superclass for the next pass.
            type = com.google.gson.jpush.b.a.a(com.google.gson.jpush.a.b.a(type.b(), raw, raw.getGenericSuperclass()));
            raw = type.a();
        }
        return result;
    }

    /**
     * 字段是否未被排除
     */
    private boolean a(Field field, boolean serialize) {
        // True only when excluder.a rejects neither the field's declared class nor the field
        // itself.
        return !this.excluder.a(field.getType(), serialize) && !this.excluder.a(field, serialize);
    }

    @Override
    public final <T> com.google.gson.jpush.al<T> a(com.google.gson.jpush.k gson, com.google.gson.jpush.b.a<T> type) {
        Class<? super T> raw = type.a();
        // False for primitive classes such as int.class, which get null here.
        if (!Object.class.isAssignableFrom(raw)) {
            return null;
        }

        com.google.gson.jpush.a.ae constructor = constructorConstructor.a(type);
        // Each r resolves its adapter in its constructor, so all field adapters are looked up
        // during this call.
        return new s<>(constructor, a(gson, type, raw), (byte) 0);
    }
}

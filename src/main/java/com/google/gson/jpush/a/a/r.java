package com.google.gson.jpush.a.a;

import java.io.IOException;
import java.lang.reflect.Field;

final class r extends t {

    /**
     * 可反射的类型适配器工厂
     */
    final q f;

    final com.google.gson.jpush.k b;

    final com.google.gson.jpush.al<?> a;

    final Field c;

    /**
     * 字段类型
     */
    final com.google.gson.jpush.b.a d;

    /**
     * 字段是否是基本数据类型
     */
    final boolean e;

    r(q factory, String name, boolean serialized, boolean deserialized,
                    com.google.gson.jpush.k gson, Field field, com.google.gson.jpush.b.a fieldType, boolean isPrimitive) {
        super(name, serialized, deserialized);
        this.f = factory;
        this.b = gson;
        this.c = field;
        this.d = fieldType;
        this.e = isPrimitive;
        this.a = q.getFieldAdapter(this.f, this.b, this.c, this.d);
    }

    @Override
    final void a(com.google.gson.jpush.c.a reader, Object instance) throws IllegalAccessException {
        Object fieldValue = a.a(reader);
        if (null != fieldValue || !this.e) {
            c.set(instance, fieldValue);
        }
    }

    @Override
    final void a(com.google.gson.jpush.c.d writer, Object value) throws IOException, IllegalAccessException {
        Object fieldValue = c.get(value);
        y adapter =
                        new y(this.b, this.a, this.d
                                        .b());
        adapter.a(writer, fieldValue);
    }

    @Override
    public final boolean a(Object value) throws IllegalAccessException {
        if (!this.h) {
            return false;
        }
        return (this.c.get(value) != value); // skip a field that refers
                                             // back to the object itself
    }
}

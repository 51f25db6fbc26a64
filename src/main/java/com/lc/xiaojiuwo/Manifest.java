/*
 * Holds the permission name constant tied to JPush messages for this package.
 */
package com.lc.xiaojiuwo;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.lc.xiaojiuwo.permission.JPUSH_MESSAGE";
    }
}

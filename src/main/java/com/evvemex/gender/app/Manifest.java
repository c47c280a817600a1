/*
 * Declares one permission name as a string constant that code can refer to.
 */
package com.evvemex.gender.app;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.evvemex.gender.app.permission.C2D_MESSAGE";
    }
}

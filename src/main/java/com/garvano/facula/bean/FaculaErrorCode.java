/*
 * Groups named integer result codes as constants in a final class, so callers can compare returned
 * codes against them by name.
 */
package com.garvano.facula.bean;

public final class FaculaErrorCode {
    public static final int SUCCESS = 0;
    public static final int PARAM_ERROR = 3;
    public static final int SDK_NOT_INIT = -1;
    public static final int TIMEOUT = 0x22010;
    public static final int DEVICE_FACE_CAPTURING = 0x24004;
    public static final int SDK_DEVICE_NOT_OPEN = 0x2100C;
    public static final int DEVICE_NOT_EXISTS = 0x21003;
}

/*
 * Enumerates four device kinds, each with a byte code, a display name and a short voip type
 * string. valueOf(byte) turns a code back into its constant, and the getters expose the other
 * fields.
 */
package io.vellenor.common.enums;

public enum DeviceType {
    iOS_Phone((byte)0, "iPhone", "im"),
    iOS_Pad((byte)1, "iPad", "ip"),
    Android_Phone((byte)2, "Android Phone", "am"),
    Android_Pad((byte)3, "Android Pad", "ap");


    private byte mValue;
    private String mName;
    private String mVoipType;

    DeviceType(byte value, String name, String voipType) {
        mValue = value;
        mName = name;
        mVoipType = voipType;
    }

    /**
     * Codes outside 0 to 3, such as 7 or -1, fall back to iOS_Phone, so an unknown code is never
     * reported as an error.
     */
    public static DeviceType valueOf(byte value) {
        DeviceType deviceType;
        switch(value) {
            case 0: deviceType = iOS_Phone; break;
            case 1: deviceType = iOS_Pad; break;
            case 2: deviceType = Android_Phone; break;
            case 3: deviceType = Android_Pad; break;
            default: deviceType = iOS_Phone;
        }
        return deviceType;
    }

    public String getName() {
        return mName;
    }

    public String getVoipType() {
        return mVoipType;
    }

    public int value() {
        return mValue;
    }
}

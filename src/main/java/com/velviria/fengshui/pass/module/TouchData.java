/*
 * Four floats and a string that can travel between screens as a Parcelable. All fields are final,
 * so a changed placement needs a new instance.
 */
package com.velviria.fengshui.pass.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How the user placed a floor-plan photo: zoom, rotation, shift and the photo's uri.
 */
public class TouchData implements Parcelable {
    private final float scale;
    private final float angle;
    private final float shiftX;
    private final float shiftY;
    private final String path;

    public TouchData(float scale, float angle, float shiftX, float shiftY, String path) {
        this.scale = scale;
        this.angle = angle;
        this.shiftX = shiftX;
        this.shiftY = shiftY;
        this.path = path;
    }

    /**
     * Reads in exactly the order writeToParcel writes: four floats, then the string. Changing one
     * side alone would shift every field.
     */
    protected TouchData(Parcel in) {
        scale = in.readFloat();
        angle = in.readFloat();
        shiftX = in.readFloat();
        shiftY = in.readFloat();
        // readString gives null when null was written, so path can arrive as null.
        path = in.readString();
    }

    public float getScale() {
        return scale;
    }

    public float getAngle() {
        return angle;
    }

    public float getShiftX() {
        return shiftX;
    }

    public float getShiftY() {
        return shiftY;
    }

    public String getPath() {
        return path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(scale);
        dest.writeFloat(angle);
        dest.writeFloat(shiftX);
        dest.writeFloat(shiftY);
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    /**
     * Android finds this by name when rebuilding instances, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<TouchData> CREATOR = new Creator<TouchData>() {
        @Override
        public TouchData createFromParcel(Parcel in) {
            return new TouchData(in);
        }

        @Override
        public TouchData[] newArray(int size) {
            return new TouchData[size];
        }
    };
}

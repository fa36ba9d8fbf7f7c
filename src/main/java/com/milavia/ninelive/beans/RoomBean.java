/*
 * Holds one room's identifiers and attributes and carries them between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel share one fixed field order, and CREATOR is
 * the hook the framework calls to rebuild an instance from that stream.
 */
package com.milavia.ninelive.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomBean implements Parcelable {
    private String value;
    private int roomtype;
    private int roomId;
    private int gameId;
    private int viplevel;
    private String extendedValue;

    public RoomBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: value, roomtype, roomId,
     * gameId, viplevel, extendedValue. Reading out of order would shift every later value into the
     * wrong field.
     */
    public RoomBean(Parcel in) {
        value = in.readString();
        roomtype = in.readInt();
        roomId = in.readInt();
        gameId = in.readInt();
        viplevel = in.readInt();
        extendedValue = in.readString();
    }

    /**
     * createFromParcel delegates to the Parcel constructor. newArray only allocates an array of
     * the given size, with every slot null.
     */
    public static final Creator<RoomBean> CREATOR = new Creator<RoomBean>() {
        @Override
        public RoomBean createFromParcel(Parcel in) {
            return new RoomBean(in);
        }

        @Override
        public RoomBean[] newArray(int size) {
            return new RoomBean[size];
        }
    };

    public String getExtendedValue() {
        return extendedValue;
    }

    public int getGameId() {
        return gameId;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getRoomtype() {
        return roomtype;
    }

    public String getValue() {
        return value;
    }

    public int getViplevel() {
        return viplevel;
    }

    public void setExtendedValue(String extendedValue) {
        this.extendedValue = extendedValue;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomtype(int roomtype) {
        this.roomtype = roomtype;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setViplevel(int viplevel) {
        this.viplevel = viplevel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four ints sit between the two strings, mirroring the read order in the Parcel
        // constructor. A new field must be added at the same position in both places.
        dest.writeString(value);
        dest.writeInt(roomtype);
        dest.writeInt(roomId);
        dest.writeInt(gameId);
        dest.writeInt(viplevel);
        dest.writeString(extendedValue);
    }
}

package com.zalverex.tm.cpe.autoconfig;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Object node that can be passed through a Parcel.
 */
public class AidlObjectNode implements Parcelable {

    /** TAG. */
    private static final String TAG = "AidlObjectNode";

    /** Node access level. */
    protected String access = "10";

    /** Node ID. */
    private int id;
    protected String name;
    private int minEntries;
    private int maxEntries;
    protected String description;

    /** CREATOR. */
    public static final Parcelable.Creator<AidlObjectNode> CREATOR = new Creator() {

        @Override
        public Object createFromParcel(Parcel source) {
            return readNode(source);
        }

        // Reads the fields in the same order writeToParcel writes them: id, description, access,
        // name, minEntries, maxEntries. If one side changes order without the other, every later
        // field is read wrongly.
        public AidlObjectNode readNode(Parcel source) {
            AidlObjectNode node = new AidlObjectNode();
            node.setId(source.readInt());
            node.setDescription(source.readString());
            // Replaces the "10" default with whatever was written, including null.
            node.setAccess(source.readString());
            node.setName(source.readString());
            node.setMinEntries(source.readInt());
            node.setMaxEntries(source.readInt());
            return node;
        }

        @Override
        public Object[] newArray(int size) {
            return newNodeArray(size);
        }

        public AidlObjectNode[] newNodeArray(int size) {
            return new AidlObjectNode[size];
        }
    };

    /**
     * @param access the node access level to set
     */
    public void setAccess(String access) {
        this.access = access;
    }

    /**
     * @param description the node description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @param id the node id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * set min number entries.
     * 
     * @param minEntries the minEntries to set
     */
    public void setMinEntries(int minEntries) {
        this.minEntries = minEntries;
    }

    /**
     * set max number entries.
     * 
     * @param maxEntries the maxEntries to set
     */
    public void setMaxEntries(int maxEntries) {
        this.maxEntries = maxEntries;
    }

    /**
     * @param name the node name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "id: " + id + " , name: " + name + " , access: " + access + " , minEntries: " + minEntries + " ,maxEntries: " + maxEntries
                + " ,description: " + description;
    }

    /**
     * The write order must stay in step with readNode in CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(description);
        dest.writeString(access);
        dest.writeString(name);
        dest.writeInt(minEntries);
        dest.writeInt(maxEntries);

    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flag value is zero.
        return 0;
    }

}

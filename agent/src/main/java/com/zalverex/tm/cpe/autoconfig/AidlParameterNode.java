package com.zalverex.tm.cpe.autoconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalverex.tm.cpe.core.manager.mode.autoconfig.SyntaxTemplate;
import com.zalverex.tm.cpe.core.manager.mode.autoconfig.datatype.DataTypeUnSupportedException;

/**
 * 
 * Parameter node that can be passed through a Parcel between remote clients and remote services.
 * 
 * @see SyntaxTemplate .
 */
public class AidlParameterNode implements Parcelable {

    /** TAG. */
    private static final String TAG = "AidlParameterNode";

    /** Node access level. */
    protected String access = "10";

    /** ParameterNode data type. */
    private SyntaxTemplate dataType;

    private int id;

    private int flags;

    private boolean hidden;

    private boolean active;

    private String defaultValue;

    private String constraint;

    protected String name;

    protected String description;

    /** CREATOR. */
    public static final Parcelable.Creator<AidlParameterNode> CREATOR = new Creator() {

        @Override
        public Object createFromParcel(Parcel source) {

            return readNode(source);
        }

        // Mirrors the writeToParcel order: id, description, access, name, flags, hidden, active,
        // constraint, defaultValue, then the data type text. Both sides must change together.
        public AidlParameterNode readNode(Parcel source) {
            AidlParameterNode node = new AidlParameterNode();
            node.setId(source.readInt());
            node.setDescription(source.readString());
            node.setAccess(source.readString());
            node.setName(source.readString());
            node.setFlags(source.readInt());
            // Booleans travel as one byte each, and any nonzero byte reads as true.
            node.setHidden(source.readByte() == 0 ? false : true);
            node.setActive(source.readByte() == 0 ? false : true);
            node.setConstraint(source.readString());
            node.setDefaultValue(source.readString());
            String stxt = source.readString();
            SyntaxTemplate type = new SyntaxTemplate(stxt);
            // If the type text is unsupported, the node gets a null data type instead of failing
            // the whole read.
            try {
                type.createType();
            } catch (DataTypeUnSupportedException e) {
                type = null;
            }
            node.setDataType(type);
            return node;
        }

        @Override
        public Object[] newArray(int size) {
            return newNodeArray(size);
        }

        public AidlParameterNode[] newNodeArray(int size) {
            return new AidlParameterNode[size];
        }

    };

    /**
     * @param access the node access level to set
     */
    public void setAccess(String access) {
        this.access = access;
    }

    /**
     * @param flags the flags to set
     */
    public void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     * @param dataType the dataType to set
     */
    public void setDataType(SyntaxTemplate dataType) {
        this.dataType = dataType;
    }
    
    public void setDefaultValue(String defaultValue){
        this.defaultValue = defaultValue;
    }
    
    public void setConstraint(String constraint){
        this.constraint = constraint;
    }
    
    

    /**
     * @param active the active to set
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * @param hidden the hidden to set
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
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

    /** @param name the node name to set. */
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "id: " + id + " , name: " + name + " , access: " + access + " ,description: " + description;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(description);
        dest.writeString(access);
        dest.writeString(name);
        // Writes the field. The flags parameter shadows it and holds the Parcel write flags, not
        // the node's flags.
        dest.writeInt(this.flags);
        dest.writeByte((byte) (hidden ? 1 : 0));
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeString(constraint);
        dest.writeString(defaultValue);
        // A node read back with an unsupported type carries a null dataType, which is written as
        // a null string.
        dest.writeString(dataType == null ? null : dataType.getTemplate());

    }

    @Override
    public int describeContents() {
        return 0;
    }

}

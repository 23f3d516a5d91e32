/*
 * Models one entry of a service menu: an icon resource id, a display name, an edit flag and a
 * selection flag. It has bean accessors and Android Parcelable support, so entries can be passed
 * in Intents or Bundles. The parcel carries only the icon, the name and the edit flag, in that
 * order.
 */
package com.sylevo.intelligentteach.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceMenuEntity implements Parcelable {
    private int iconResId;
    private String name;
    /**
     * Edit flag. The three-argument constructor and setMore set it; the two-argument constructor
     * leaves it false.
     */
    private boolean isEdit;
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public ServiceMenuEntity(int iconResId, String name) {
        this(iconResId, name, false);
    }

    public ServiceMenuEntity(int iconResId, String name, boolean isEdit) {
        this.iconResId = iconResId;
        this.name = name;
        this.isEdit = isEdit;
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them. isSelected is not in the
     * parcel, so a restored entry starts unselected.
     */
    protected ServiceMenuEntity(Parcel in) {
        iconResId = in.readInt();
        name = in.readString();
        isEdit = in.readByte() != 0;
    }

    public static final Creator<ServiceMenuEntity> CREATOR = new Creator<ServiceMenuEntity>() {
        @Override
        public ServiceMenuEntity createFromParcel(Parcel in) {
            return new ServiceMenuEntity(in);
        }

        @Override
        public ServiceMenuEntity[] newArray(int size) {
            return new ServiceMenuEntity[size];
        }
    };

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setMore(boolean edit) {
        isEdit = edit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iconResId);
        dest.writeString(name);
        dest.writeByte((byte) (isEdit ? 1 : 0));
    }
}

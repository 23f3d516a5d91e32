/*
 * Carries one notification (author name, creatTime, title, content and two lists of AnnexEntity
 * attachments) so it can pass between Android components as a Parcelable. writeToParcel flattens
 * the fields, and the parcel constructor, reached through CREATOR, rebuilds them.
 */
package com.sylevo.intelligentteach.oaoffice.entity

import android.os.Parcel
import android.os.Parcelable

data class NotificationEntity(
        val id:Int,
        val usersName:String,
        val creatTime:String,
        val title:String,
        val content:String,
        val files:MutableList<AnnexEntity>,
        val imgs:MutableList<AnnexEntity>
        ):Parcelable{
    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering either side
     * shifts every later value into the wrong field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createTypedArrayList(AnnexEntity.CREATOR),
            parcel.createTypedArrayList(AnnexEntity.CREATOR)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(usersName)
        parcel.writeString(creatTime)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeTypedList(files)
        parcel.writeTypedList(imgs)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object by name when unparcelling. newArray returns an array of nulls of
     * the given size.
     */
    companion object CREATOR : Parcelable.Creator<NotificationEntity> {
        override fun createFromParcel(parcel: Parcel): NotificationEntity {
            return NotificationEntity(parcel)
        }

        override fun newArray(size: Int): Array<NotificationEntity?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds one attachment: its upload record id, file id, name and path. It implements Parcelable by
 * hand, so it can be passed through a Parcel. writeToParcel and the Parcel constructor must read
 * and write the fields in the same order: two ints, then two strings.
 */
package com.sylevo.intelligentteach.oaoffice.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 附件
 *
 */
data class AnnexEntity(
    val id: Int, //uploadRecord表id
    var fileId: Int,// 文件id
    val name: String,
    val path: String
) : Parcelable {
    /**
     * Reads id, fileId, name and path in the order writeToParcel writes them. A null string makes
     * the !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!
    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(fileId)
        parcel.writeString(name)
        parcel.writeString(path)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AnnexEntity> {
        override fun createFromParcel(parcel: Parcel): AnnexEntity {
            return AnnexEntity(parcel)
        }

        override fun newArray(size: Int): Array<AnnexEntity?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Pairs one top comment with a list of comments and parcels both through CommentBean, whose parcel
 * form leaves out its reply list.
 */
package com.milavia.ninelive.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CommentListRes implements Parcelable {
    private CommentBean top;
    private List<CommentBean> list;

    public CommentListRes(Parcel in) {
        // readParcelable reads the class name that writeParcelable stored and needs a class loader
        // to find CommentBean. A null top written by writeParcelable reads back as null.
        top = in.readParcelable(CommentBean.class.getClassLoader());
        // Rebuilds the list written by writeTypedList using CommentBean.CREATOR. A null list reads
        // back as null.
        list = in.createTypedArrayList(CommentBean.CREATOR);
    }

    public static final Creator<CommentListRes> CREATOR = new Creator<CommentListRes>() {
        @Override
        public CommentListRes createFromParcel(Parcel in) {
            return new CommentListRes(in);
        }

        @Override
        public CommentListRes[] newArray(int size) {
            return new CommentListRes[size];
        }
    };

    public List<CommentBean> getList() {
        return this.list;
    }

    public CommentBean getTop() {
        return this.top;
    }

    public void setList(List<CommentBean> list) {
        this.list = list;
    }

    public void setTop(CommentBean top) {
        this.top = top;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(top, flags);
        dest.writeTypedList(list);
    }
}

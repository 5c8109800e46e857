/*
 * Holds one expense category as an id, an int kept under imageName and a title, and can be passed
 * between Android components as a Parcelable. toString returns the title, so views that render
 * objects through toString show the title. writeToParcel and CREATOR must keep the same field
 * order for a round trip to restore the same values.
 */
package com.elrivo.sayali.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Category implements Parcelable {
    private int categoryId;
    private int imageName;
    private String categoryTitle;

    public Category(int categoryId, int imageName, String categoryTitle) {
        this.categoryId = categoryId;
        this.imageName = imageName;
        this.categoryTitle = categoryTitle;
    }

    /**
     * CREATOR uses this empty constructor, then fills the fields straight from the parcel.
     */
    public Category() {
    }

    @Override
    public String toString() {
        // Returns null when the empty constructor was used and no title was set.
        return categoryTitle;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getImageName() {
        return imageName;
    }

    public void setImageName(int imageName) {
        this.imageName = imageName;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as title, id, imageName; createFromParcel reads back in this same order, so
        // reordering one side alone would swap the two ints.
        dest.writeString(categoryTitle);
        dest.writeInt(categoryId);
        dest.writeInt(imageName);
    }
    public static Parcelable.Creator<Category> CREATOR =
            new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            Category c = new Category();
            c.categoryTitle = source.readString();
            c.categoryId = source.readInt();
            c.imageName = source.readInt();
            return c;
        }

        @Override
        public Category[] newArray(int size) {
            // A negative size gives an empty array rather than a NegativeArraySizeException; for
            // example, -1 yields length 0.
            return new Category[size < 0 ? 0 : size];
        }
    };
}

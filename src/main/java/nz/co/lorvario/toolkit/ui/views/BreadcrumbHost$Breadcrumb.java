/*
 * Describes one breadcrumb entry and flattens it to and from a Parcel so entries survive saving
 * and restoring. An entry holds a fragment class with its argument Bundle, a title, a label
 * resource, a tag, a tint, an animation kind, a depth and a visibility flag. A Parcel carries no
 * field names, so the parcel constructor must read the fields in exactly the order writeToParcel
 * writes them. SavedState in this package stores a Stack of these entries through CREATOR.
 */
package nz.co.lorvario.toolkit.ui.views;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import transitions.FragmentAnimation;

public class BreadcrumbHost$Breadcrumb implements Parcelable {
    public Class<?> fragmentClass;
    public Bundle extras;
    public int depth;
    public String title;
    public String tag;
    public boolean visible;
    public ColorStateList tint;
    public FragmentAnimation kind;

    /**
     * Android uses this CREATOR when unparcelling entries, as SavedState does in readTypedList;
     * createFromParcel hands the Parcel to the parcel constructor.
     */
    public static final Creator<BreadcrumbHost$Breadcrumb> CREATOR = new Creator<BreadcrumbHost$Breadcrumb>() {
        public BreadcrumbHost$Breadcrumb[] newArray(int size) {
            return new BreadcrumbHost$Breadcrumb[size];
        }

        public BreadcrumbHost$Breadcrumb createFromParcel(Parcel parcel) {
            return new BreadcrumbHost$Breadcrumb(parcel);
        }
    };
    public int labelResId;

    /**
     * Takes the same fields as the overload below it, but visibility always starts true here.
     */
    public BreadcrumbHost$Breadcrumb(Class<?> fragmentClass, String title, Bundle extras, int labelResId, ColorStateList tint, String tag, FragmentAnimation kind, int depth) {
        super();
        this.visible = true;
        this.title = title;
        this.extras = extras;
        this.fragmentClass = fragmentClass;
        this.tag = tag;
        this.labelResId = labelResId;
        this.tint = tint;
        this.kind = kind;
        this.depth = depth;
    }

    public BreadcrumbHost$Breadcrumb(Class<?> fragmentClass, String title, Bundle extras, int labelResId, ColorStateList tint, String tag, FragmentAnimation kind, int depth, boolean visible) {
        super();
        this.title = title;
        this.extras = extras;
        this.fragmentClass = fragmentClass;
        this.tag = tag;
        this.labelResId = labelResId;
        this.tint = tint;
        this.kind = kind;
        this.depth = depth;
        this.visible = visible;
    }

    /**
     * Short form: tint stays null, depth is 0, visibility is true and the animation kind falls
     * back to FragmentAnimation.DEFAULT.
     */
    public BreadcrumbHost$Breadcrumb(Class<?> fragmentClass, String title, Bundle extras, int labelResId, String tag) {
        super();
        this.depth = 0;
        this.visible = true;
        this.title = title;
        this.extras = extras;
        this.fragmentClass = fragmentClass;
        this.tag = tag;
        this.labelResId = labelResId;
        this.kind = FragmentAnimation.DEFAULT;
    }
    /**
     * Reads title, extras, fragment class, tag, label id, tint, kind, depth and visibility in that
     * order, mirroring writeToParcel; adding or moving a field in one method but not the other
     * shifts every later read.
     */
    public BreadcrumbHost$Breadcrumb(Parcel parcel){
        this.depth = 0;
        this.visible = true;
        this.title = parcel.readString();
        this.extras = parcel.readBundle();
        // Class is Serializable, so the fragment class travels through writeSerializable and is
        // cast back here.
        this.fragmentClass = (Class<?>) parcel.readSerializable();
        this.tag = parcel.readString();
        this.labelResId = parcel.readInt();
        this.tint = parcel.readParcelable(ColorStateList.class.getClassLoader());
        // The animation kind travels as an int, so FragmentAnimation.toInteger and fromInteger
        // must map each kind to the same number in both directions.
        this.kind = FragmentAnimation.fromInteger(parcel.readInt());
        this.depth = parcel.readInt();
        // Visibility is stored as a byte, 1 for true and 0 for false, so any non-zero byte reads
        // back as visible.
        this.visible = parcel.readByte() != 0;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.title);
        parcel.writeBundle(this.extras);
        parcel.writeSerializable(this.fragmentClass);
        parcel.writeString(this.tag);
        parcel.writeInt(this.labelResId);
        parcel.writeParcelable(this.tint, flags);
        parcel.writeInt(FragmentAnimation.toInteger(this.kind));
        parcel.writeInt(this.depth);
        parcel.writeByte((byte) (this.visible ? 1 : 0));
    }
}

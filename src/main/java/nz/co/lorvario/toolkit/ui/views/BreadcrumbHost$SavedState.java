/*
 * Keeps a view's breadcrumb stack and selected tag across saving and restoring of instance state,
 * on top of the superclass state. The superclass state goes first in the Parcel, then the
 * breadcrumbs as a typed list, then the tag, and reading follows the same order.
 */
package nz.co.lorvario.toolkit.ui.views;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.Stack;

class BreadcrumbHost$SavedState extends View.BaseSavedState {
    public String selectedTag;
    public Stack<BreadcrumbHost$Breadcrumb> breadcrumbs;

    public BreadcrumbHost$SavedState(Parcelable superState) {
        super(superState);
    }

    private BreadcrumbHost$SavedState(Parcel parcel) {
        super(parcel);
        this.breadcrumbs = new Stack<>();
        // Stack is a List, so entries come back in list order, bottom of the stack first, and
        // Breadcrumb.CREATOR builds each one.
        parcel.readTypedList(this.breadcrumbs, BreadcrumbHost$Breadcrumb.CREATOR);
        this.selectedTag = parcel.readString();
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // The breadcrumbs are written after the superclass state and before the tag, the same
        // order in which the parcel constructor reads them.
        super.writeToParcel(parcel, flags);
        if (Integer.parseInt("0") == 0) {
            parcel.writeTypedList(this.breadcrumbs);
        }

        parcel.writeString(this.selectedTag);
    }

    // Delegates to the private parcel constructor; the second argument is unused.
    public BreadcrumbHost$SavedState(Parcel parcel, BreadcrumbMode mode) {
        this(parcel);
    }

    public static final Parcelable.Creator<BreadcrumbHost$SavedState> CREATOR = new Parcelable.Creator<BreadcrumbHost$SavedState>() {
        public BreadcrumbHost$SavedState createFromParcel(Parcel parcel) {
            return new BreadcrumbHost$SavedState(parcel, null);
        }

        public BreadcrumbHost$SavedState[] newArray(int size) {
            return new BreadcrumbHost$SavedState[size];
        }
    };
}

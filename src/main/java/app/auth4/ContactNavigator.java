/*
 * Builds an action request whose execution finishes the activity currently shown; create fills in
 * title, icon, analytics style and request code through a Builder that wraps a single instance.
 */
package app.auth4;

import app.action.ActionRequest;
import app.ui2.ButtonStyles;
import app.lifecycle.ViewUtils;

import com.fnbpa.biz.R;

import nz.co.lorvario.phone.activities.MobilitiActivity;

public class ContactNavigator extends ActionRequest {

    public static ContactNavigator create(String title) {
        Builder builder = new Builder();
        ActionRequest.ActionRequestBuilder b1 = builder.
                setTitle(title).
                setIconRes(R.id.breadcrumb_terms);
        b1.setAnalytics(ButtonStyles.CONTACT).
                        setRequestCode(R.id.grid_contact);
        return builder.build();
    }

    /**
     * Private, so instances come only from Builder's no-argument constructor.
     */
    private ContactNavigator() {
    }

    @Override
    public void execute() {
      ViewUtils.finish(MobilitiActivity.getCurrentActivity());
    }

    public static class Builder extends ActionRequest.ActionRequestBuilder {

        public final ContactNavigator owner;

        public Builder() {
            this(new ContactNavigator());
        }

        private Builder(ContactNavigator owner) {
            super(owner);
            this.owner = owner;
        }

        @Override
        public ContactNavigator build() {
            // Returns the wrapped instance rather than a new one, so repeated calls yield the same
            // object.
            return owner;
        }
    }
}

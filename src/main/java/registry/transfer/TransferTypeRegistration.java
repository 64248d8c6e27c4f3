package registry.transfer;

import app.banking2.MainContainerFragment;
import app.banking2.PopupPresenter;
import app.binding.Bindable;
import provision.LogLevel;
import provision.Managed;

public class TransferTypeRegistration extends LogLevel {


    @Override
    public void configure() {

        ofType(Bindable.class).ofType(PopupPresenter.class);

        ofType(MainContainerFragment.class)
                .addAnnotation(Managed.class);
    }
}

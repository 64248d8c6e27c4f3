/*
 * Form state for an ACH transfer built on TransferBase. Picking a template stores it and fills in
 * the amount from the template, and clearing the form also drops the template.
 */
package app.transfer;

import api.accounts.Account;
import app.picker.PickerPresenter;

import java.util.Date;

public class AchTransferFormData extends TransferBase implements PickerPresenter {


    private TransferTemplate mACHTransferTemplate;

    @Override
    public void setDateValue(Date dateValue){
        this.date = dateValue;
    }

    @Override
    public void clearFields(){
        super.clearFields();
        // Runs after the base clear so the template is dropped together with the shared fields.
        this.mACHTransferTemplate = null;
    }

    /*--- Getters ---*/

    public TransferTemplate getACHTransferTemplate(){
        return this.mACHTransferTemplate;
    }

    @Override
    public TransferTemplate2 getTemplate() {
        return this.mACHTransferTemplate;
    }


    /*--- Setters ---*/

    @Override
    public void setAccount(Account account) {

    }

    @Override
    public void  setTemplate(TransferTemplate2 transferTemplate){
        // The cast needs a TransferTemplate; any other TransferTemplate2 makes it throw
        // ClassCastException.
        mACHTransferTemplate = (TransferTemplate)transferTemplate;
        amount = this.mACHTransferTemplate. getAmount();

        // A missing amount falls back to the minimum only when the minimum equals the maximum: min
        // 50.0 and max 50.0 give 50.0, while min 10.0 and max 100.0 leave the amount null.
        if(amount == null && mACHTransferTemplate.getMinAmount() != null &&
                mACHTransferTemplate.getMinAmount().equals(mACHTransferTemplate.getMaxAmount())){
            amount = mACHTransferTemplate.getMinAmount();
        }
    }

    @Override
    public void setIsFromAccount(Boolean isFromAccount) {

    }

}

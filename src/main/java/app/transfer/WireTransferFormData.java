/*
 * Form state for a wire transfer built on TransferBase. It keeps a TransferTemplateData as its
 * template and derives the amount from it, by one rule in setWireTransferTemplate and a different
 * one in setTemplate. Notes are not supported: getNote returns null and setmNote always throws.
 */
package app.transfer;

import api.accounts.Account;
import app.picker.PickerPresenter;
import app.text.TextCodec;

import java.util.Date;

public class WireTransferFormData extends TransferBase implements PickerPresenter {

    private TransferTemplateData mWireTransferTemplate;

    @Override
    public void setDateValue(Date date) {
        this.date = date;
    }


    @Override
    public void clearFields(){
        // The template is dropped after the base fields are cleared, so a cleared form has no
        // template.
        super.clearFields();
        this.mWireTransferTemplate = null;
    }

    /*--- Getters ---*/

    @Override
    public String getNote(){
        // Overrides the base note, so this form never reports a note.
        return null;
    }

    public TransferTemplateData getWireTransferTemplate(){
        return this.mWireTransferTemplate;
    }

    @Override
    public TransferTemplate2 getTemplate() {
        return this.mWireTransferTemplate;
    }

    public String getTemplateType(){
        // Null when no template is set or the template has no type.
        return mWireTransferTemplate != null ? mWireTransferTemplate.getTransferType() : null;
    }

    /*--- Setters ---*/


    public void setmNote(String mNote){
        // Always throws IllegalArgumentException with a message computed from fixed text, so no
        // note can be stored.
        int offset = TextCodec.randomOffset();
        throw new IllegalArgumentException(TextCodec.transformText(
                offset * 5 % offset == 0 ? "Sltb(]xjb~hjb1v|qfx0l9rzjx>rNnvf" : TextCodec.transformText(";m295:1f+>09o&8<jl=)\"%\"8u\"+)*\"%%-,d4", 126), 4));
    }


    /**
     * The template must not be null, since it is used right after assignment. The amount is the
     * template's amount, or the minimum when the amount is missing and the minimum equals the
     * maximum.
     */
    public void  setWireTransferTemplate(TransferTemplateData category){
        this.mWireTransferTemplate = category;
        amount = this.mWireTransferTemplate. getAmount();

        if(amount == null && mWireTransferTemplate.getMinAmount() != null &&
                mWireTransferTemplate.getMinAmount().equals(mWireTransferTemplate.getMaxAmount())){
            amount = mWireTransferTemplate.getMinAmount();
        }
    }


    @Override
    public void setAccount(Account account) {

    }


    @Override
    public void setIsFromAccount(Boolean isFromAccount) {

    }

    @Override
    public void setTemplate(TransferTemplate2 data){
        // Only a TransferTemplateData is accepted; any other type leaves the template and the
        // amount unchanged.
        if(data instanceof TransferTemplateData){
            this.mWireTransferTemplate = (TransferTemplateData)data;
            // This path takes the default amount, without the minimum-equals-maximum fallback of
            // setWireTransferTemplate.
            this.amount = this.mWireTransferTemplate.getDefaultAmount();
        }
    }


}

/*
 * One labelled value of a transfer record, read from JSON as Position, Label and Value, with
 * Position presumably setting display order.
 */
package app.transfer;

import com.google.gson.annotations.SerializedName;

public class TemplateProperty {

    @SerializedName("Position")
    private Integer mPosition;

    @SerializedName("Label")
    private String mLabel;

    @SerializedName("Value")
    private String mValue;

    /**
     * Stores the arguments exactly as passed, nulls included.
     */
    public TemplateProperty(Integer inPosition, String inLabel, String inValue) {

        mPosition = inPosition;
        mLabel = inLabel;
        mValue = inValue;
    }



    public String getLabel() {
        return mLabel;
    }

    public Integer getPosition() {
        return mPosition;
    }

    public String getValue() {
        return mValue;
    }

}

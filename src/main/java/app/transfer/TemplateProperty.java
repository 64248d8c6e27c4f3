package app.transfer;

import z1.Alias;

public class TemplateProperty {

    @Alias("Position")
    private Integer mPosition;

    @Alias("Label")
    private String mLabel;

    @Alias("Value")
    private String mValue;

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

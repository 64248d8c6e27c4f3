/*
 * HEADER-typed list entry whose only state is one string, set by setName and returned by getName.
 */
package app.model;

/**
 * Item with name, but no id
 */
public class NamedItem implements NamedTyped {

    private String mAlphaHeaderChar;

    @Override
    public String getName() {
        return mAlphaHeaderChar;
    }

    /**
     * Fixed type, whatever name is stored.
     */
    @Override
    public ItemType getType() {
        return ItemType.HEADER;
    }

    public void setName(String alphaHeaderChar) {
        this.mAlphaHeaderChar = alphaHeaderChar;
    }
}

/*
 * Something that stores and returns a free-text note.
 */
package app.transfer;

public interface NoteHolder {

    public String getNote();

    public void setNote(String  noteText);

}

package listener;

// Counts the full-page screens loading their data (FullPageFragment.reloadData / stopLoading)
public class ActionSink {
    public int open;

    public void onOpen() {
        open++;
    }

    public void onClose() {
        if (open > 0)
            open--;
    }
}

package navigation;

// How a breadcrumb navigation item enters the history: NONE and REPLACE are not added to it
public enum NavigationMode {
    PUSH, ROOT, HOME, TOP_LEVEL, NESTED, NONE, REPLACE, DEFAULT, STANDARD, BREADCRUMB
}

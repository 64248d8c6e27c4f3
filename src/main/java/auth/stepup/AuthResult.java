package auth.stepup;

import navigation.NavigationItem;

/** Why a screen asked for the password again, and where to go once it is given. */
public class AuthResult {

    public enum Type {
        /** The item needs a scope the session does not have yet. */
        OUT_OF_SCOPE,
        /** The item is protected: confirm the password, then go there. */
        NAVIGATE
    }

    private final Type type;
    private final NavigationItem navigationItem;

    private AuthResult(Type type, NavigationItem navigationItem) {
        this.type = type;
        this.navigationItem = navigationItem;
    }

    public Type getType() {
        return type;
    }

    public NavigationItem getNavigationItem() {
        return navigationItem;
    }

    public static class Builder {
        private Type type;
        private NavigationItem navigationItem;

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setNavigationItem(NavigationItem navigationItem) {
            this.navigationItem = navigationItem;
            return this;
        }

        public AuthResult build() {
            return new AuthResult(type, navigationItem);
        }
    }

    /** The builder under the name BankingFragment uses. */
    public static class AuthResultBuilder extends Builder {
    }
}

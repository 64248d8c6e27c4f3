package app.auth2;

/** The user answer of the terms calls (PUT/POST /v2/user): UserInfo. */
public class PushRegistrationBody extends UserInfo {
}

/*
 * Holds an app's numeric version code and version name. Instances are built only through create,
 * which returns null instead of an object when the code is below 1 or the name is null.
 */
package app.device;

public class AppVersion {

    public final long versionCode;
    public final String versionName;

    private AppVersion(long versionCode, String versionName) {
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    public static AppVersion create(long versionCode, String versionName) {
        // For example, create(0, "1.0") returns null.
        if (versionCode < 1 || versionName == null) {
            return null;
        } else {
            return new AppVersion(versionCode, versionName);
        }
    }

    public String getVersionName() {
        return versionName;
    }

    public long getVersionCode() {
        return versionCode;
    }

}

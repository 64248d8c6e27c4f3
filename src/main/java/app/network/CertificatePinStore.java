/*
 * Holds the pinning setup that the HTTP layer reads through TrustConfig: a list of pinned public
 * keys and the host they apply to. The no-argument constructor reads up to two stored certificates
 * and the host from PreferenceStore. It turns each certificate into a hex string of its public key
 * and keeps the host as given. getMode maps that host to PRIMARY or SECONDARY by comparing it with
 * two names computed once in the static block, and isValid and isEmpty combine the key list with
 * that mode.
 */
package app.network;

import android.text.TextUtils;
import android.util.Base64;

import app.crypto.PreferenceStore;
import app.di.ServiceLocator;
import app.http2.TrustConfig;
import app.lifecycle.TextHelper;
import provision.Managed;
import app.text.TextTransformer;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

@Managed
public class CertificatePinStore implements TrustConfig {
    public static String primaryHostName;
    /**
     * Stays null unless the two-argument constructor gets a non-null list; it then holds one hex
     * key per non-empty input string.
     */
    public List<String> certificates = null;
    public static String secondaryHostName;
    public String host;

    static {
        // Both host names are fixed once per class load, before any instance can call getMode.
        int offset = TextHelper.randomOffset();
        primaryHostName = TextHelper.transformText(33, ((offset * 2) % offset == 0 ? "" : TextTransformer.transformText("", 42)));
        int offset1 = TextHelper.randomOffset();
        secondaryHostName = TextHelper.transformText(73, ((offset1 * 5) % offset1 != 0 ? TextTransformer.transformText("", 16) : ""));
    }

    public CertificatePinStore() {
        // Reads the certificates before the host, and both come from the PreferenceStore found
        // through ServiceLocator.
        this(readCertificateStrings(), ServiceLocator.getService(PreferenceStore.class).decrypt(hostKey()));
    }

    public CertificatePinStore(List<String> list, String str) {
        if (list != null) {
            this.certificates = new ArrayList();
            try {
                for (String str2 : list) {
                    // Empty strings are skipped, so a list of only empty strings leaves
                    // certificates empty rather than null.
                    if (!str2.isEmpty()) {
                        this.certificates.add(certificateToPublicKeyHex(str2));
                    }
                }
            } catch (CertificateException e) {
                int offset;
                // A certificate that fails to parse aborts construction, and the
                // CertificateException is kept as the cause.
                throw new IllegalArgumentException(TextTransformer.transformText(((offset = TextTransformer.randomOffset()) * 5) % offset != 0 ? TextTransformer.transformText("", 93) : "", -17), e);
            }
        }
        this.host = str;
    }

    // Key under which the host is kept in the preference store.
    private static String hostKey() {
        int offset = TextHelper.randomOffset();
        return TextHelper.transformText(6, ((offset * 5) % offset == 0 ? "" : TextTransformer.transformText("", 16)));
    }

    public static List<String> readCertificateStrings() {
        ArrayList arrayList = new ArrayList();
        Class<PreferenceStore> cls;
        if (Integer.parseInt("0") != 0) {
            cls = null;
            arrayList = null;
        } else {
            cls = PreferenceStore.class;
        }
        PreferenceStore preferenceStore = ServiceLocator.getService(cls);
        // Tries two numbered keys; with the literal base name they are pinned_certificate1 and
        // pinned_certificate2. Empty or missing values are dropped, so the result holds zero to
        // two entries.
        for (int i = 1; i <= 2; i++) {
            StringBuilder sb = new StringBuilder();
            int offset = TextHelper.randomOffset();
            String decrypt = preferenceStore.decrypt(sb.append((offset * 5) % offset != 0 ? TextTransformer.transformText("", 3) : "pinned_certificate").append(i).toString());
            if (!TextUtils.isEmpty(decrypt)) {
                arrayList.add(decrypt);
            }
        }
        return arrayList;
    }

    /**
     * Returns null for null input. Otherwise it Base64-decodes the string with default flags and
     * parses it as an X.509 certificate. It then reads the encoded public key bytes as an unsigned
     * number and prints them in lowercase hex, so leading zero bytes vanish: bytes 00 0A give "a".
     */
    public static String certificateToPublicKeyHex(String str) throws CertificateException {
        if (str == null) {
            return null;
        }
        CertificateFactory certificateFactory = null;
        byte[] bArr = null;
        String str2 = "0";
        int offset;
        int typeIndex;
        if (Integer.parseInt("0") != 0) {
            offset = 1;
            typeIndex = 1;
        } else {
            offset = TextHelper.randomOffset();
            typeIndex = 181;
        }
        String certificateType = TextHelper.transformText(typeIndex, ((offset * 3) % offset != 0 ? TextTransformer.transformText("", 24) : ""));
        if (Integer.parseInt("0") == 0) {
            certificateFactory = CertificateFactory.getInstance("X.509");
            // Malformed Base64 makes Android's Base64.decode throw IllegalArgumentException, which
            // is not a CertificateException and so passes through the constructor's catch.
            bArr = Base64.decode(str, 0);
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bArr);
        Certificate generateCertificate = (Integer.parseInt(str2) != 0 ? null : certificateFactory.generateCertificate(byteArrayInputStream));
        PublicKey publicKey = ((X509Certificate) generateCertificate).getPublicKey();
        return new BigInteger(1, publicKey.getEncoded()).toString(16);
    }

    public String getHost() {
        return this.host;
    }

    @Override // app.http2.TrustConfig
    public TrustConfig.LogLevel getMode() {
        String host = getHost();
        // Primary is checked first, so a host matching both names gets PRIMARY. equalsIgnoreCase
        // returns false for a null host, so a null host yields null.
        if (primaryHostName.equalsIgnoreCase(host)) {
            return TrustConfig.LogLevel.PRIMARY;
        }
        if (secondaryHostName.equalsIgnoreCase(host)) {
            return TrustConfig.LogLevel.SECONDARY;
        }
        return null;
    }

    @Override // app.http2.TrustConfig
    public boolean isValid() {
        // True only with at least one key and a recognized host; this and isEmpty dereference
        // certificates, which the no-argument constructor always fills with a list.
        return !this.certificates.isEmpty() && getMode() != null;
    }

    @Override // app.http2.TrustConfig
    public List<String> getCertificates() {
        return this.certificates;
    }

    @Override // app.http2.TrustConfig
    public boolean isEmpty() {
        // This is not the negation of isValid: with keys present and an unknown host, both methods
        // return false.
        return this.certificates.isEmpty() && getMode() == null;
    }
}

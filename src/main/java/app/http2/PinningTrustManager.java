package app.http2;

import app.lifecycle.TextHelper;
import java.math.BigInteger;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

import lombok.SneakyThrows;

/**
 * A pinning trust manager.
 */
public class PinningTrustManager implements X509TrustManager {

  public final List<String> pins;
  public final TrustConfig.Mode mode;
  public static List<X509Certificate> cachedIssuers;
  public TrustManager[] delegates;

  @SneakyThrows
  public PinningTrustManager(TrustConfig config) throws CertificateException {

    pins = config.getPins();

    mode = config.getMode();

    try {

      // Get the trust manager(s) backed by the system key store
      TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
      tmf.init((KeyStore)null);

      // Retain the delegate(s)
      setDelegates(tmf.getTrustManagers());

    }

    catch (NoSuchAlgorithmException|KeyStoreException e) {
      throw new CertificateException(e);
    }
  }

  @Override
  public void checkClientTrusted(final X509Certificate[] chain, final String authType) {
    // No checks for client certificates.
  }

  @Override
  public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {

    // Check input.
    checkInput(chain, authType);

    // First, use the delegate(s) to perform the default trust checks.
    checkDelegates(chain, authType);

    // Then perform pin checking based on the configured chain validation mode.
    checkByMode(chain);
  }

  @Override
  public X509Certificate[] getAcceptedIssuers() {
    // Return no accepted issuers.
    return new X509Certificate[] { };
  }

  // Set the delegate trust manager(s).
  public void setDelegates(TrustManager[] delegates) {
    this.delegates = delegates;
  }

  // Check the input arguments.
  @SneakyThrows
  public final void checkInput(final X509Certificate[] chain, final String authType) {

    if (chain == null) {
      throw new IllegalArgumentException(TextHelper.transformText(1, ""));
    }

    if (chain.length <= 0) {
      throw new IllegalArgumentException(TextHelper.transformText(80, ""));
    }

    if ((authType == null) || !authType.toUpperCase().contains(TextHelper.transformText(74, ""))) {
      throw new CertificateException(TextHelper.transformText(451, ""));
    }
  }

  // Use the default trust manager(s) for default validation.
  public final void checkDelegates(X509Certificate[] chain, String authType) throws CertificateException {

    // Check with each delegate; every delegate has to accept the chain.
    for (TrustManager delegate : delegates) {
      ((X509TrustManager) delegate).checkServerTrusted(chain, authType);
    }
  }

  // Use the pinned public key for pin validation.
  @SneakyThrows
  public final void checkPinned(Certificate cert) {

    // Get the certificate's public key bytes.
    byte[] key = cert.getPublicKey().getEncoded();

    // Convert the public key bytes to a hex-encoded string.
    BigInteger integer = new BigInteger(1, key);

    String pin = integer.toString(16);

    boolean validated = false;

    // Check if expected pin exists in the list of configured pins.
    for (String effectivePin : pins)
    {
      if (pin.equalsIgnoreCase(effectivePin)) {
        validated = true;
        break;
      }
    }

    // If expected pin not found in any of the configured pins.
    if (!validated) {
      throw new CertificateException(TextHelper.transformText(27, "") +
              Arrays.toString(pins.toArray()) +
              TextHelper.transformText(4, "") +
              pin);
    }
  }

  // Check the anchor or the leaf for pinning depending on the mode configuration.
  public final void checkByMode(X509Certificate[] chain) {

    List<X509Certificate> certs = Arrays.asList(chain);

    if (mode == TrustConfig.Mode.CHAIN) {
      synchronized (PinningTrustManager.class) {
        checkChain(certs);
      }
    }

    else if (mode == TrustConfig.Mode.LEAF) {
      checkLeaf(certs);
    }

    else {
      throw new UnsupportedOperationException(TextHelper.transformText(91, "") + mode);
    }
  }

  // Check only the leaf certificate.
  public final void checkLeaf(List<X509Certificate> chain) {

    X509Certificate anchor = chain.get(0);

    // Check that the pinned certificate exists.
    checkPinned(anchor);
  }

  // Check the full chain until the anchor only if the anchor is not cached.
  public final void checkChain(List<X509Certificate> chain) {

    X509Certificate anchor = findTrustAnchor(chain);

    X509Certificate issuer = null;

    // If we have cached issuers, then look for the anchor issuer inside the cache.
    if (cachedIssuers != null) {
      issuer = findIssuerIn(anchor, cachedIssuers.toArray(new X509Certificate[cachedIssuers.size()]));
    }

    else {

      // Otherwise create the empty cache.
      cachedIssuers = new ArrayList<>();
    }

    // If issuer is not cached.
    if (issuer == null) {

      // Clear the cache
      cachedIssuers.clear();

      // Get the trusted CAs from the delegate
      for (TrustManager delegate : delegates) {

        X509Certificate[] issuers = ((X509TrustManager) delegate).getAcceptedIssuers();
        cachedIssuers.addAll(Arrays.asList(issuers));

        // Find the issuer in the trusted CAs
        issuer = findIssuerIn(anchor, issuers);

        // If we have the anchor issuer, then finish checking the chain.
        if (issuer != null) {
          break;
        }

        // If we don't have the issuer from this delegate, then check the delegate next.
      }
    }

    if (issuer == null) {
      // If we don't have the issuer in any of the delegates, then use the anchor.
      issuer = anchor;
    }

    // Check that the anchor or issuer exists in the pin list then we're done with validation.
    checkPinned(issuer);
  }

  // Find the trust anchor, which is the first cert in the chain whose issuer is itself or is not in the chain.
  public final X509Certificate findTrustAnchor(List<X509Certificate> chain) {

    X509Certificate anchor = null;

    // Check each certificate in the chain
    for (X509Certificate current : chain) {

      // Find the issuer candidate for the current certificate in the chain.
      Certificate next = this.findIssuer(current, chain);

      // The current cert is the anchor if it has no issuer in the chain or is self-issued.
      if ((next == null) || next.equals(current)) {
        return (X509Certificate) current;
      }
    }

    return anchor;
  }

  // Iterate to find the issuer of a subject within a list of issuers.
  public final X509Certificate findIssuer(X509Certificate subject, List<X509Certificate> issuers) {

    X509Certificate result = null;

    for (X509Certificate current : issuers) {

      // Get current issuer's subject DN
      Principal currentSubject = current.getSubjectDN();

      // Get issuer DN of previous certificate.
      Principal issuer = subject.getIssuerDN();

      // If the current certificate subject matches the issuer of the previous one then they match
      if (currentSubject.equals(issuer)) {

        result = current;
        break;
      }
    }

    return result;
  }

  // Look for the anchor's issuer in a collection of one or more issuers.
  public final X509Certificate findIssuerIn(X509Certificate anchor, X509Certificate[] issuers) {

    // Get Issuer DN
    X500Principal issuerDN = anchor.getIssuerX500Principal();

    // Check each issuer.
    for (X509Certificate issuer : issuers) {

      // Get subject DN corresponding to the current issuer candidate.
      X500Principal subjectDN = issuer.getSubjectX500Principal();

      // If this is the issuer, then we are done checking.
      if (subjectDN.equals(issuerDN)) {

        PublicKey publicKey = issuer.getPublicKey();

        try {
          anchor.verify(publicKey);
          return issuer;
        }
        catch (Exception ignored) {
          // Just check next one.
        }
      }
    }

    // If we got here then we didn't find the issuer.
    return null;
  }
}

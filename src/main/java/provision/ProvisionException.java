/*
 * Runtime exception that holds a collection of n2.CFCv error entries, built from an iterable, from
 * a single message, or from a message with a cause. getMessage formats them with j2.WkOu.M8EZ
 * under the heading "Guice provision errors".
 */
package provision;

import java.util.Collection;

import k2.xqIf;

public final class ProvisionException extends RuntimeException {
  public final k2.yUqv<n2.CFCv> UWNB;
  public ProvisionException(Iterable<n2.CFCv> errorMessages) {
    this.UWNB = k2.yUqv.bew3(errorMessages);
    xqIf.cE9X(!this.UWNB.isEmpty());
    initCause(j2.WkOu.PoVT(this.UWNB));
  }

  /**
   * Wraps the message as the only entry, and no cause is set.
   */
  public ProvisionException(String message) {
    this.UWNB = k2.yUqv.Tqya(new n2.CFCv(message));
  }
  public ProvisionException(String message, Throwable cause) {
    super(cause);
    this.UWNB = k2.yUqv.Tqya(new n2.CFCv(k2.UDKe.jBZV(), message, cause));
  }

  public Collection<n2.CFCv> cE9X() {
    return UWNB;
  }

  @Override
  public String getMessage() {
    return j2.WkOu.M8EZ("Guice provision errors", UWNB);
  }

}

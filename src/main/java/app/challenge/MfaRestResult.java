/*
 * Pairs a request that was challenged with the response it received. getMFAResponse parses the
 * response body into MfaChallenges on each call, and returns an empty MfaChallenges when the body
 * is null or empty.
 */
package app.challenge;

import app.codec.JsonDeserializer;
import app.http2.AbstractResponse;
import app.network.ApiRequest;

public class MfaRestResult
{
   private ApiRequest mRestCall;
   private AbstractResponse mResponse;

   public MfaRestResult ( final ApiRequest CallerRequest, final AbstractResponse CallerResponse )
   {
      this.mRestCall = CallerRequest;
      this.mResponse = CallerResponse;
   }

   public ApiRequest getChallengedRestCall ()
   {
      return this.mRestCall;
   }

   public MfaChallenges getMFAResponse ()
   {
      String body = mResponse.getBodyText();
      return body == null || body.isEmpty() ? new MfaChallenges() : new JsonDeserializer().deserialize( body, MfaChallenges.class );
   }
}

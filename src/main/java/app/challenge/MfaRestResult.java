package app.challenge;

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

   public AbstractResponse getMFAResponse ()
   {
      return mResponse;
   }
}

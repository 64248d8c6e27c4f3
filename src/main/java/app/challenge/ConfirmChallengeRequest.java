/*
 * Request body that pairs an answered challenge with an auth token. The constructor wraps the raw
 * token string in an AuthToken, which is serialized under the AuthToken key.
 */
package app.challenge;

import app.auth2.AuthToken;

import com.google.gson.annotations.SerializedName;

public class ConfirmChallengeRequest
{
   @SerializedName( "ChallengeAnswer" )
   private Challenge confirmChallenge;

   @SerializedName( "AuthToken" )
   private AuthToken authToken;

   public ConfirmChallengeRequest ( final Challenge confirmChallenge, final String authToken )
   {
      this.confirmChallenge = confirmChallenge;
      this.authToken = new AuthToken( authToken );
   }

   public Challenge getConfirmChallenge()
   {
      return this.confirmChallenge;
   }
}

package app.challenge;

import app.auth2.AuthToken;

import z1.Alias;

public class ConfirmChallengeRequest
{
   @Alias( "ChallengeAnswer" )
   private Challenge confirmChallenge;

   @Alias( "AuthToken" )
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

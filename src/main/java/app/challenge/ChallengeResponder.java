package app.challenge;

import java.util.List;

import app.mfa.ChallengeData;

public interface ChallengeResponder
{
   String TAG = initTag();

   static String initTag ()
   {
      return "MuUN";
   }

   void setBusy ( final boolean _isBusy );
   void showError( final String _error );
   void showMessage ( final String _message );

   List<ChallengeData> getMFAChallengeResponseList();

   /**
    * @return true if a previous answer to the challenge was wrong
    */
   boolean hasPreviousAnswerError ();
}

package app.challenge;

import java.util.List;

import app.mfa.ChallengeData;

public interface ChallengeResponder
{
   /**
    * MODEL_KEY, PARAMETER_KEY and KEY_RESPONDER below are all this same string, so they name one
    * entry wherever they share a map.
    */
   String TAG = initTag();

   static String initTag ()
   {
      return "MuUN";
   }

   String MODEL_KEY = TAG;
   String PARAMETER_KEY = TAG;
   String KEY_RESPONDER = TAG;

   void setBusy ( final boolean _isBusy );
   void showError( final String _error );
   void showMessage ( final String _message );

   List<ChallengeData> getMFAChallengeResponseList();

   /**
    * @return true if a previous answer to the challenge was wrong
    */
   boolean hasPreviousAnswerError ();

   /** Asks the server for a one-time code sent to the chosen target. */
   void requestChallenge ( final String _targetId );

   /** Sends the one-time code. */
   void submit ( final String _code );

   /** Sends the answer to the security question. */
   void respond ( final String _answer );
}

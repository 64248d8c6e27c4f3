package app.challenge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import z1.Alias;

public class Challenge
{
   private boolean areDisplayDetailsSorted = false;

   @Alias( "AdditionalData" )
   private List<Object> additionalData;

   @Alias( "Answer" )
   private String answer;

   @Alias( "ChallengeType" )
   private ChallengeType2 challengeType;

   @Alias( "Code" )
   private String code;

   @Alias( "Description" )
   private String description;

   @Alias( "DisplayDetails" )
   private List<DisplayDetail> displayDetails;

   @Alias( "TransactionType" )
   private String transactionTypeStr;

   public List<Object> getAdditionalData()
   {
      return this.additionalData;
   }

   public String getAnswer()
   {
      return this.answer;
   }

   public ChallengeType2 getChallengeType()
   {
      return this.challengeType;
   }

   public String getCode()
   {
      return this.code;
   }

   public String getDescription()
   {
      return this.description;
   }

   /**
    * Sorts the details by their order once, on first access; a missing list becomes an empty one.
    */
   public List<DisplayDetail> getDisplayDetails()
   {
      if ( this.displayDetails != null )
      {
         if ( !this.areDisplayDetailsSorted )
         {
            Collections.sort( this.displayDetails );
            this.areDisplayDetailsSorted = true;
         }
      }
      else
      {
         this.displayDetails = new ArrayList<>();
      }

      return this.displayDetails;
   }

   public DeviceIds getTransactionType()
   {
      return DeviceIds.findByDescription( this.transactionTypeStr );
   }

   public void setAnswer( final String _answer )
   {
      this.answer = _answer;
   }
}

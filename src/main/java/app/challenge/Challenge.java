/*
 * Holds one challenge as Gson maps it from JSON through the SerializedName keys. Most getters
 * return the raw fields. The challenge type comes back wrapped in ChallengeType2, and the
 * transaction type string is looked up as a DeviceIds on each call. Display details are sorted
 * lazily the first time they are read. setAnswer is the only setter, so the answer is filled in on
 * the received object before it is sent back in a ConfirmChallengeRequest.
 */
package app.challenge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Challenge
{
   /**
    * Not serialized because it has no SerializedName and starts false; it makes sure a Gson-filled
    * list is sorted at most once per object.
    */
   private boolean areDisplayDetailsSorted = false;

   @SerializedName( "AdditionalData" )
   private List<Object> additionalData;

   @SerializedName( "Answer" )
   private String answer;

   @SerializedName( "ChallengeType" )
   private ChallengeType2 challengeType;

   @SerializedName( "Code" )
   private String code;

   @SerializedName( "Description" )
   private String description;

   @SerializedName( "DisplayDetails" )
   private List<DisplayDetail> displayDetails;

   @SerializedName( "TransactionType" )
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
            // Set only after a successful sort, so later calls return the same list without
            // sorting it again.
            this.areDisplayDetailsSorted = true;
         }
      }
      else
      {
         // The new list is stored, so every later call returns this same instance instead of a
         // fresh one.
         this.displayDetails = new ArrayList<>();
      }

      return this.displayDetails;
   }

   public DeviceIds getTransactionType()
   {
      // Resolved from the raw string on every call rather than cached.
      return DeviceIds.findByDescription( this.transactionTypeStr );
   }

   public void setAnswer( final String _answer )
   {
      this.answer = _answer;
   }
}

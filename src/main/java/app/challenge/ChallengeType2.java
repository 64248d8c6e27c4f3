/*
 * Wraps a challenge type read from JSON. getCode turns the raw code string into a ChallengeType by
 * description lookup.
 */
package app.challenge;

import com.google.gson.annotations.SerializedName;

public class ChallengeType2
{
   @SerializedName( "Code" )
   private String codeStr;

   @SerializedName( "Name" )
   private String name;

   public ChallengeType getCode()
   {
      return ChallengeType.findByDescription( this.codeStr );
   }

   public String getName()
   {
      return this.name;
   }
}

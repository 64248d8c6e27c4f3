package app.challenge;

import z1.Alias;

public class ChallengeType2
{
   @Alias( "Code" )
   private String codeStr;

   @Alias( "Name" )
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

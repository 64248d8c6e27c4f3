package app.challenge;

import z1.Alias;

public class DisplayDetail
      implements Comparable<DisplayDetail>
{
   @Alias( "Label" )
   private String label;

   @Alias( "Order" )
   private Integer order;

   @Alias( "Value" )
   private String value;

   @Override
   public int compareTo ( final DisplayDetail _detail )
   {
      return this.order.compareTo( _detail.getOrder() );
   }

   public String getLabel()
   {
      return this.label;
   }

   public Integer getOrder()
   {
      return this.order;
   }

   public String getValue()
   {
      return this.value;
   }
}

/*
 * One labelled value shown with a challenge, ordered by its Order field. compareTo lets Challenge
 * sort its list in ascending order, so orders 3, 1, 2 become 1, 2, 3.
 */
package app.challenge;

import com.google.gson.annotations.SerializedName;

public class DisplayDetail
      implements Comparable<DisplayDetail>
{
   @SerializedName( "Label" )
   private String label;

   @SerializedName( "Order" )
   private Integer order;

   @SerializedName( "Value" )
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

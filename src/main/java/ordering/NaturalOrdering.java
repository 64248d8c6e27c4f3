/*
 * Singleton comparator for ascending natural order of Comparable values; it rejects null arguments
 * through NullChecks before calling compareTo.
 */
package ordering;

import runtime.NullChecks;

import java.util.Comparator;

public final class NaturalOrdering implements Comparator {
   public static final NaturalOrdering INSTANCE = new NaturalOrdering();

   private NaturalOrdering() {
   }

   public int compare(Comparable<Object> a, Comparable<Object> b) {
      NullChecks.checkNotNullParameter(a, "");
      NullChecks.checkNotNullParameter(b, "");
      return a.compareTo(b);
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compare((Comparable)first, (Comparable)second);
   }

   @Override
   public final Comparator<Comparable<Object>> reversed() {
      // Returns the shared ReverseOrdering instance instead of wrapping this comparator.
      return (Comparator<Comparable<Object>>)(Comparator)ReverseOrdering.INSTANCE;
   }
}

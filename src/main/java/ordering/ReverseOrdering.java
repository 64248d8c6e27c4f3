/*
 * Singleton comparator for descending order; it calls compareTo with the arguments swapped after
 * rejecting nulls.
 */
package ordering;

import runtime.NullChecks;

import java.util.Comparator;

public final class ReverseOrdering implements Comparator {
   public static final ReverseOrdering INSTANCE = new ReverseOrdering();

   private ReverseOrdering() {
   }

   public int compare(Comparable<Object> a, Comparable<Object> b) {
      NullChecks.checkNotNullParameter(a, "");
      NullChecks.checkNotNullParameter(b, "");
      // For example, a = 1 and b = 2 gives 2.compareTo(1), which is positive, so 2 sorts before 1.
      return b.compareTo(a);
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compare((Comparable)first, (Comparable)second);
   }

   @Override
   public final Comparator<Comparable<Object>> reversed() {
      return (Comparator<Comparable<Object>>)(Comparator)NaturalOrdering.INSTANCE;
   }
}

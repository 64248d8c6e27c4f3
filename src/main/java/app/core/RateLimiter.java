/*
 * Orders packets into a delta list of slots, where each slot's count is its delay beyond the slot
 * before it, alongside a separate token counter bounded by a capacity. add places a packet so the
 * running sum of counts up to it equals capacity minus current tokens, and tryAcquire consumes one
 * step per call, first from tokens and then from the head slot, returning true when one of them
 * reaches zero. remove and setCapacity move counts between neighbours so later slots keep their
 * positions. All mutating methods lock on the entries list.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import app.log.AppUtils;

public class RateLimiter {
    public static final String TAG;
    public long capacity;
    /**
     * Delta list: the sum of counts from the head through a slot is that slot's distance from the
     * front.
     */
    public List<Slot> entries;
    /**
     * tryAcquire drains this counter before touching any slot.
     */
    public long tokens;

    static {
        StringBuilder builder = new StringBuilder().append(TraceConfig.prefix);
        int nextRandom = app.lifecycle.TextHelper.randomValue();
        TAG = builder.append(app.lifecycle.TextHelper.transformText(nextRandom * 4 % nextRandom != 0 ? app.lifecycle.TextHelper.transformText("", 63) : "", 88)).toString();
    }

    /**
     * Starts with no slots and zero tokens, so tryAcquire returns false until initTokens or add
     * gives it something to count down.
     */
    public RateLimiter(int capacity) {
        this.entries = new ArrayList();
        this.capacity = capacity;
        this.tokens = 0L;
    }

    /**
     * Changing capacity never moves existing slots; when current tokens exceed the new capacity,
     * the excess is pushed onto the head slot's delay and tokens are clamped. Example: tokens 8,
     * head count 2 and new capacity 5 give head count 5 and tokens 5. With no slots the excess is
     * simply dropped.
     */
    public void setCapacity(long capacity) {
        synchronized (this.entries) {
            if (capacity == this.capacity) {
            } else {
                this.capacity = capacity;
                if (this.tokens > capacity) {
                    if (this.entries.size() > 0) {
                        Slot.addCount(Integer.parseInt("0") != 0 ? null : this.entries.get(0), this.tokens - capacity);
                    }
                    this.tokens = capacity;
                }
            }
        }
    }

    /**
     * Fills tokens to capacity only when the list is empty and no tokens remain, so a second call
     * changes nothing.
     */
    public void initTokens() {
        synchronized (this.entries) {
            if (this.entries.size() > 0) {
            } else {
                if (this.tokens == 0) {
                    this.tokens = this.capacity;
                }
            }
        }
    }

    public void reset() {
        synchronized (this.entries) {
            this.entries.clear();
            this.tokens = 0L;
        }
    }

    /**
     * Walks the list subtracting each slot's count from the gap, capacity minus tokens, until a
     * slot at least that large is found, then splits it: the new slot takes the gap and the found
     * slot keeps only the rest. Example: capacity 10, tokens 0 and slots [4, 3] give gap 10, then
     * 6, then 3 past the end, so a slot of 3 is appended; a single slot of 12 becomes [10 new, 2].
     * A null packet is ignored.
     */
    public void add(Packet packet) {
        if (packet == null) {
            return;
        }
        int i = 0;
        int index = 1;
        if (TraceConfig.debug) {
            String tag = TAG;
            int nextRandom = app.lifecycle.TextHelper.randomValue();
            String format = nextRandom * 4 % nextRandom == 0 ? "" : app.lifecycle.TextHelper.transformText(125, "");
            format = Integer.parseInt("0") != 0 ? format : app.lifecycle.TextHelper.transformText(format, 39);
            // The logged string includes the same text-plus-hashCode key that Slot stores.
            AppUtils.logLongMessage(tag, String.format(format, packet.getText() + packet.hashCode(), packet.getCreated(), packet.getTime(), this.tokens));
        }
        synchronized (this.entries) {
            long remaining = this.capacity - this.tokens;
            while (true) {
                if (i >= this.entries.size()) {
                    // No slot reached the gap, so the packet goes last with whatever is left of
                    // it.
                    this.entries.add(new Slot(packet, remaining));
                    break;
                } else if (Slot.getCount(Integer.parseInt("0") != 0 ? null : this.entries.get(i)) < remaining) {
                    remaining -= Slot.getCount((Slot) (Integer.parseInt("0") != 0 ? null : this.entries.get(i)));
                    i++;
                } else {
                    // Shrinking the found slot by the gap and inserting the new slot before it
                    // keeps every later slot's cumulative position unchanged.
                    Slot.subtract(Integer.parseInt("0") != 0 ? null : this.entries.get(i), remaining);
                    List<Slot> list = this.entries;
                    if (Integer.parseInt("0") != 0) {
                        index--;
                    } else {
                        index = i;
                    }
                    list.add(index, new Slot(packet, remaining));
                    break;
                }
            }
        }
    }

    /**
     * Matches by the text-plus-hashCode key built the same way as in Slot and removes only the
     * first matching slot, so duplicates of one packet need one call each. Returns false for null
     * or when no slot matches.
     */
    public boolean remove(Packet packet) {
        boolean removed = false;
        if (packet == null) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(Integer.parseInt("0") != 0 ? null : packet.getText());
        sb.append(packet.hashCode());
        String key = sb.toString();
        synchronized (this.entries) {
            int i = 0;
            while (true) {
                if (i >= this.entries.size()) {
                    break;
                } else if (Slot.getKey(Integer.parseInt("0") != 0 ? null : this.entries.get(i)).equals(key)) {
                    int next = i + 1;
                    if (next < this.entries.size()) {
                        // the following slot inherits the removed slot's delay
                        Slot.addCount(this.entries.get(Integer.parseInt("0") != 0 ? 1 : next), Slot.getCount(Integer.parseInt("0") != 0 ? null : this.entries.get(i)));
                    } else if (this.tokens == 0) {
                        // With no following slot and no tokens pending, the removed slot's delay
                        // carries over into the token counter instead of being lost.
                        this.tokens = Slot.getCount(this.entries.get(i));
                    }
                    if (this.entries.remove(i) != null) {
                        removed = true;
                    }
                    break;
                } else {
                    i++;
                }
            }
        }
        return removed;
    }

    /**
     * Advances the countdown by one step. Tokens are spent first, returning true only on the call
     * that takes them to zero. Once tokens are zero the head slot is decremented, and reaching
     * zero pops it together with any immediately following zero-count slots and returns true;
     * otherwise false. Example: tokens 0 and slots [1, 0, 2] leave [2] and return true.
     */
    public boolean tryAcquire() {
        boolean reachedZero = true;
        synchronized (this.entries) {
            if (this.tokens > 0) {
                long remaining = 0;
                if (Integer.parseInt("0") == 0) {
                    remaining = this.tokens - 1;
                }
                this.tokens = remaining;
                if (remaining != 0) {
                    reachedZero = false;
                }
                return reachedZero;
            }
            if (this.entries.size() > 0 && Slot.decrement(Integer.parseInt("0") != 0 ? null : this.entries.get(0)) == 0) {
                do {
                    if (Integer.parseInt("0") == 0) {
                        this.entries.remove(0);
                    }
                    if (this.entries.size() <= 0) {
                        break;
                    }
                } while (Slot.getCount(Integer.parseInt("0") != 0 ? null : this.entries.get(0)) == 0);
                return true;
            }
            return false;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(Integer.parseInt("0") != 0 ? null : Long.valueOf(this.tokens));
        sb.append("");
        String result = sb.toString();
        for (int i = 0; i < this.entries.size(); i++) {
            StringBuilder line = new StringBuilder();
            line.append(Integer.parseInt("0") != 0 ? null : result);
            line.append(Integer.parseInt("0") != 0 ? null : Long.valueOf(Slot.getCount(Integer.parseInt("0") != 0 ? null : this.entries.get(i))));
            line.append("");
            result = line.toString();
        }
        return result;
    }

    /**
     * Holds a packet's identity key and its delay relative to the previous slot; the static
     * helpers read or change the passed slot's count in place and return the resulting value.
     */
    public class Slot {
        public long count;
        public String key;

        public Slot(Packet packet, long count) {
            // Same text-plus-hashCode form that remove rebuilds to find this slot.
            this.key = packet.getText() + packet.hashCode();
            this.count = count;
        }

        public static long decrement(Slot slot) {
            return slot.count -= 1L;
        }

        public static long subtract(Slot slot, long count) {
            return slot.count -= count;
        }

        public static long getCount(Slot slot) {
            return slot.count;
        }

        public static long addCount(Slot slot, long count) {
            return slot.count += count;
        }

        public static String getKey(Slot slot) {
            return slot.key;
        }
    }
}

package name.obtalix.data_structures;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * This class can be compared to a Queue that is implemented using an array plus a couple tricks. These tricks are:
 * <li>The array doubles it's size whenever it is full (and a element is enqueued)
 * <li>Elements are not shifted to the left whenever an element is dequeued. Instead the variable first points to the
 * first element. When an element is enqueued the element is inserted and the variable last is altered. 
 */
public class ArrayQueue<Item> implements Iterable<Item> {

    /**
     * Circular buffer. The N items sit at q[first], q[first+1], ... and wrap past the end, so last
     * always equals (first + N) % q.length.
     */
    private Item[] q;

    private class QueueIterator implements Iterator<Item> {

        // Iterates in queue order, starting at the item pointed to by first.
        private int i = 0;

        @Override
        public boolean hasNext() {
            if (i < N) {
                return true;
            }
            return false;
        }

        @Override
        public Item next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            // Offsets from first wrap around the array end. For example, with length 8, first 6
            // and i 3 it reads q[1].
            return q[(first + i++) % q.length];
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

    }

    /** Counting enqueued items (starting with 0) */
    private int N = 0;

    /** Points to first item (starting with 0) */
    private int first = 0;

    /** Points to first free element (starting with 0) */
    private int last = 0;

    public ArrayQueue() {
        // Java cannot create a generic array, so an Object array is cast. The capacity starts at 8
        // and is never 0, so the modulo steps never divide by zero.
        this.q = (Item[]) new Object[8];
    }

    public Item dequeue() {
        if (isEmpty()) {
            // An empty queue throws instead of returning null, so null can still be stored as an
            // item.
            throw new RuntimeException("Queue underflow");
        }
        Item item = q[first];
        // Clearing the slot drops the queue's reference to the dequeued item.
        q[first] = null;
        N--;

        // N.B. this modulo stuff is cool: When starting at 0 and trying to add and
        // delete items 10000000 times (or more) the JVM will not run out of memory
        // as we can dequeue elements from the left. (As we do not only enqueue but also dequeue).
        first = (first + 1) % q.length;

        return item;
    }

    public void enqueue(Item item) {
        // Grows only when every slot is taken. Until then the slot at last is free even after
        // wrapping.
        if (N == q.length) {
            resize();
        }
        q[last] = item;

        // N.B. this modulo stuff is cool: When starting at 0 and trying to add and
        // delete items 10000000 times (or more) the JVM will not run out of memory
        // as we can dequeue elements from the left. (As we do not only enqueue but also dequeue).
        last = (last + 1) % q.length;
        N++;
    }

    public boolean isEmpty() {
        if (N == 0) {
            return true;
        }
        return false;
    }

    @Override
    public Iterator<Item> iterator() {
        return new QueueIterator();
    }

    /**
     * Doubles the size of the array but is smart enough to add the array elements at the index 0. (This means we
     * basically do some repair work (which is going to take a while and requires twice as much memory but we can 
     * simply forget about it afterwards (after the enqueue()).))
     */
    private void resize() {
        // Only called when N == q.length, so N is at least 8 and modulo N equals modulo q.length
        // here.
        Item[] temp = (Item[]) new Object[2 * N];
        for (int i = 0; i < N; i++) {
            // Copies in queue order to index 0 upward. For example, 8 items with first 5 come from
            // q[5..7] and then q[0..4].
            temp[i] = q[(first + i) % N];
        }
        q = temp;
        first = 0;
        // After unwrapping, the next free slot is N, the first slot of the new upper half.
        last = N;
    }

    public int size() {
        return N;
    }

}

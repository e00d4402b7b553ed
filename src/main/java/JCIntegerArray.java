/**
 * A growing list of ints that can give the order of its elements.
 */
class JCIntegerArray {

    private int[] value;
    private int size;

    public JCIntegerArray(int capacity) {
        value = new int[Math.max(capacity, 1)];
        size = 0;
    }

    // Append a value
    public void add(int v) {
        if (size == value.length) value = java.util.Arrays.copyOf(value, size * 2);
        value[size++] = v;
    }

    public int get(int index) {
        return value[index];
    }

    /**
     * The indexes of the elements ordered by ascending value; equal values keep their index order.
     */
    public JCIntegerArray sortedSequence() {
        Integer[] index = new Integer[size];
        for (int i = 0; i < size; i++) index[i] = i;
        // Arrays.sort on objects is stable, so ties stay in index order.
        java.util.Arrays.sort(index, (a, b) -> Integer.compare(value[a], value[b]));
        JCIntegerArray result = new JCIntegerArray(size);
        for (int i = 0; i < size; i++) result.add(index[i]);
        return result;
    }

} // end JCIntegerArray

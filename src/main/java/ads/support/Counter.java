/*
 * Abstract count holder; increment reads getCount and writes that value plus one through setCount.
 */
package ads.support;

public abstract class Counter {
    public static void increment(Counter counter) {
        counter.setCount(counter.getCount() + 1);
    }

    public abstract Object getValue();

    public abstract void setCount(int count);

    public abstract int getCount();
}

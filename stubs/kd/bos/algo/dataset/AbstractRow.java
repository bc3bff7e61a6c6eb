// Stands in for the host platform.
package kd.bos.algo.dataset;

import kd.bos.algo.Row;

public abstract class AbstractRow implements Row {
    private final Object[] values;

    protected AbstractRow(Object[] values) {
        this.values = values;
    }

    public Object[] values() {
        return values;
    }
}

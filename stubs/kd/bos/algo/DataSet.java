// Stands in for the host platform.
package kd.bos.algo;

import java.util.*;

import kd.bos.algo.dataset.AbstractRow;

public class DataSet {
    private final RowMeta rowMeta;
    final List<Object[]> rows;
    private final Iterator<Object[]> cursor;

    public DataSet(RowMeta rowMeta, List<Object[]> rows) {
        this.rowMeta = rowMeta;
        this.rows = rows;
        this.cursor = rows.iterator();
    }

    public RowMeta getRowMeta() {
        return rowMeta;
    }

    public boolean hasNext() {
        return cursor.hasNext();
    }

    public Row next() {
        return new AbstractRow(cursor.next()) { };
    }

    public GroupbyDataSet groupBy(String[] fields) {
        return new GroupbyDataSet(this, fields);
    }

    /**
     * Does nothing in this stub, unlike the platform's DataSet, whose close releases its
     * underlying resources.
     */
    public void close() {
    }
}

/*
 * Carries two lists of object arrays, dataindex and rows, through plain getters and setters that
 * store the given list without checks.
 */
package kd.macc.iba.dataservice;

import java.util.List;

public class TdaDesignData {
    private List<Object[]> dataindex;
    private List<Object[]> rows;

    public List<Object[]> getDataindex() {
        return dataindex;
    }

    public void setDataindex(List<Object[]> dataindex) {
        this.dataindex = dataindex;
    }

    public List<Object[]> getRows() {
        return rows;
    }

    public void setRows(List<Object[]> rows) {
        this.rows = rows;
    }
}

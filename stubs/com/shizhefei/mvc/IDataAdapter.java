// Stand-in for MVCHelper's IDataAdapter (library not served): the adapter a data source fills.
package com.shizhefei.mvc;

public interface IDataAdapter<DATA> {

    /** isRefresh true replaces the data, false appends a further page. */
    void notifyDataChanged(DATA data, boolean isRefresh);

    boolean isEmpty();
}

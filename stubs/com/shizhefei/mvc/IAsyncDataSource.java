// Stand-in for MVCHelper's IAsyncDataSource (library not served): a paged source that loads asynchronously.
package com.shizhefei.mvc;

public interface IAsyncDataSource<DATA> {

    /** Loads the first page; the result goes to sender. */
    RequestHandle refresh(ResponseSender<DATA> sender) throws Exception;

    /** Loads the next page; the result goes to sender. */
    RequestHandle loadMore(ResponseSender<DATA> sender) throws Exception;

    boolean hasMore();
}

// Stand-in for MVCHelper's ResponseSender (library not served): where a data source delivers a result.
package com.shizhefei.mvc;

public interface ResponseSender<DATA> {

    /** May be called from any thread; the result is handled on the main thread. */
    void sendData(DATA data);

    void sendError(Throwable e);
}

// Stand-in for MVCHelper's RequestHandle (library not served): the handle of a running load.
package com.shizhefei.mvc;

public interface RequestHandle {

    void cancel();

    boolean isRunning();
}

/*
 * Two gates for local work: an on/off switch plus a list of allowed command words for one-off
 * tasks, and the same pair for monitors. The tests expect a request to be refused unless its
 * switch is on and its LocalTaskCMD.getCMD() word is listed.
 */
package com.belmeno.tgpatask;

import java.util.List;

/** The switches and the lists of commands that the host opens for local tasks and monitors. */
public class ControlConfig {
    private final boolean localTaskAvailable;
    private final List<String> localTaskFuncList;
    private final boolean localMonitorAvailable;
    private final List<String> localMonitorFuncList;

    public ControlConfig(boolean localTaskAvailable, List<String> localTaskFuncList,
                         boolean localMonitorAvailable, List<String> localMonitorFuncList) {
        this.localTaskAvailable = localTaskAvailable;
        // Both lists are stored as passed, not copied, so later changes the caller makes to them
        // show through.
        this.localTaskFuncList = localTaskFuncList;
        this.localMonitorAvailable = localMonitorAvailable;
        this.localMonitorFuncList = localMonitorFuncList;
    }

    public boolean getLocalTaskAvailable() {
        return localTaskAvailable;
    }

    public List<String> getLocalTaskFuncList() {
        return localTaskFuncList;
    }

    public boolean getLocalMonitorAvailable() {
        return localMonitorAvailable;
    }

    public List<String> getLocalMonitorFuncList() {
        return localMonitorFuncList;
    }
}

package com.belmeno.tgpatask.transceivertool.json;

import com.belmeno.tgpatask.transceivertool.local.LocalTaskCMD;

/** A local task's request: its command, action, and inputs (a host, a domain or a file path). */
public class LocalTaskParam {
    public LocalTaskCMD taskCMD;
    public String action;
    public String target;
    public int port;
    public String data;
}

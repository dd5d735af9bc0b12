package com.belmeno.tgpatask;

/** Handed in by the caller: the tasks give it their output, under the command's word. */
public interface VmpCallback {
    void onResult(String cmd, String data);
}

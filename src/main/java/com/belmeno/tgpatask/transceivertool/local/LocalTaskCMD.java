package com.belmeno.tgpatask.transceivertool.local;

import java.util.Locale;

public enum LocalTaskCMD {
    TAPDTEMP, TAPD, LOG, DNS, COUTOMEPIPE, PING, UDP, QOS, ICMP;

    /** The word that the config's lists hold. */
    public String getCMD() {
        return name().toLowerCase(Locale.ENGLISH);
    }
}

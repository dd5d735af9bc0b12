package com.belmeno.tgpatask.transceivertool.local;

/** Uploads a TAPD file the same way as a log, to the cloud's tapd path. */
public class UploadTapdFile extends UploadFile {
    @Override
    protected String getCloudPath() {
        return "tapd/";
    }
}

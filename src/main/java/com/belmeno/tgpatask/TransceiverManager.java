package com.belmeno.tgpatask;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Holds what the host sets (the cloud's address and the control config) and sends to the cloud.
 * Before init the config is closed.
 */
public class TransceiverManager {
    private static final TransceiverManager sInstance = new TransceiverManager();

    private String mServerUrl;
    private ControlConfig mControlConfig = new ControlConfig(false, Collections.emptyList(), false, Collections.emptyList());

    public static TransceiverManager getInstance() {
        return sInstance;
    }

    public void init(String serverUrl, ControlConfig config) {
        mServerUrl = serverUrl;
        mControlConfig = config;
    }

    public ControlConfig getControlConfig() {
        return mControlConfig;
    }

    /** POSTs body to serverUrl + path, or GETs it when body is null, and returns the answer's body. */
    public String send(String path, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(mServerUrl + path).openConnection();
        try {
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status + " from " + path);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}

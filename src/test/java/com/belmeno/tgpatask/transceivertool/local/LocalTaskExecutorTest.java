/*
 * Robolectric tests that run requests through LocalTaskGeneralExecutor or LocalTaskMonitorExecutor
 * with uuid u1 against a fresh cloud for each test. Each test checks the returned codes, what
 * reached the callback, what the cloud stored and the reports posted to it. Before each test both
 * gates are opened to every command; after it, the shared latency monitor and the cloud are
 * stopped so that nothing leaks into the next test.
 */
package com.belmeno.tgpatask.transceivertool.local;

import static com.belmeno.tgpatask.Example.param;
import static com.belmeno.tgpatask.transceivertool.constant.ErrorCode.*;
import static com.belmeno.tgpatask.transceivertool.local.LocalTaskCMD.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belmeno.tgpatask.CloudStandIn;
import com.belmeno.tgpatask.ControlConfig;
import com.belmeno.tgpatask.TransceiverManager;
import com.belmeno.tgpatask.VmpCallback;
import com.belmeno.tgpatask.transceivertool.constant.ErrorCode;
import com.belmeno.tgpatask.transceivertool.json.LocalTaskParam;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class LocalTaskExecutorTest {
    /**
     * Every LocalTaskCMD word, nine in all, so setUp opens both gates to each command.
     */
    private static final List<String> ALL = List.of("tapdtemp", "tapd", "log", "dns", "coutomepipe", "ping", "udp", "qos", "icmp");

    /**
     * A thread-safe list, because monitor samples arrive from the probe's thread while the test
     * thread reads them.
     */
    private final List<String> mResults = new CopyOnWriteArrayList<>();
    private final VmpCallback mCallback = (cmd, data) -> mResults.add(cmd + ":" + data);
    private CloudStandIn mCloud;

    @Before
    public void setUp() throws Exception {
        mCloud = new CloudStandIn();
        // TransceiverManager is a singleton, so each test re-inits it with the new cloud's URL.
        configure(true, ALL, true, ALL);
    }

    @After
    public void tearDown() {
        // The monitor is a process-wide singleton; stopping it keeps samples from landing in a
        // later test.
        NetLatencyMonitor.getInstance().stop();
        mCloud.stop();
    }

    private void configure(boolean tasks, List<String> taskList, boolean monitors, List<String> monitorList) {
        TransceiverManager.getInstance().init(mCloud.url(), new ControlConfig(tasks, taskList, monitors, monitorList));
    }

    private ErrorCode general(LocalTaskParam param) {
        return new LocalTaskGeneralExecutor(param, "u1", mCallback).executeTask().errorCode;
    }

    private ErrorCode monitor(LocalTaskParam param) {
        return new LocalTaskMonitorExecutor(param, "u1", mCallback).executeTask().errorCode;
    }

    /** Each expected report as "cmd action code", in order. */
    private void assertReports(String... expected) throws Exception {
        // The count is checked first, so extra or missing reports fail even when the listed ones
        // match.
        List<String> reports = mCloud.stored("report");
        assertEquals(expected.length, reports.size());
        for (int i = 0; i < expected.length; i++) {
            JSONObject report = new JSONObject(reports.get(i));
            assertEquals("u1", report.getString("uuid"));
            // The tests expect msg to be "invokeCode is " followed by the code, for example
            // "invokeCode is 1003".
            assertEquals("invokeCode is " + report.getInt("code"), report.getString("msg"));
            assertEquals(expected[i], report.getString("cmd") + " " + report.getString("action") + " " + report.getInt("code"));
        }
    }

    @Test
    public void networkTasksHandTheirMeasurementsToTheCallback() throws Exception {
        LocalTaskParam udp = param(UDP, "start", "127.0.0.1");
        // UDP needs the cloud's echo port; without a reply within a second it would fail with
        // 1003.
        udp.port = mCloud.echoPort();
        assertEquals(SUCCESS, general(param(DNS, "start", "localhost")));
        assertEquals(SUCCESS, general(param(PING, "start", "localhost")));
        assertEquals(SUCCESS, general(udp));
        assertTrue(mResults.get(0), mResults.get(0).matches("dns:.*127\\.0\\.0\\.1.*"));
        assertTrue(mResults.get(1).matches("ping:\\d+"));
        assertTrue(mResults.get(2).matches("udp:\\d+"));
        assertReports("dns start 0", "ping start 0", "udp start 0");
    }

    @Test
    public void cloudTasksSendToAndReadFromTheCloud() throws Exception {
        Path file = Files.createTempFile("task", ".log");
        Files.write(file, "log line".getBytes());
        // Seeds the template that TAPDTEMP reads back below.
        TransceiverManager.getInstance().send("tapdtemp", "template".getBytes());
        LocalTaskParam pipe = param(COUTOMEPIPE, "start", null);
        pipe.data = "piped";
        assertEquals(SUCCESS, general(param(LOG, "start", file.toString())));
        assertEquals(SUCCESS, general(param(TAPD, "start", file.toString())));
        assertEquals(SUCCESS, general(param(TAPDTEMP, "start", null)));
        assertEquals(SUCCESS, general(pipe));
        // Upper-case START is expected to succeed and to be reported as it was sent.
        assertEquals(SUCCESS, general(param(QOS, "START", "game.host")));
        assertEquals(SUCCESS, general(param(QOS, "stop", "game.host")));
        // UploadFile posts to its prefix plus the uuid, giving log/u1 and tapd/u1.
        assertEquals(List.of("log line"), mCloud.stored("log/u1"));
        assertEquals(List.of("log line"), mCloud.stored("tapd/u1"));
        // Only TAPDTEMP and COUTOMEPIPE call the callback; uploads and QoS do not.
        assertEquals(List.of("tapdtemp:template", "coutomepipe:piped"), mResults);
        assertEquals(List.of("game.host"), mCloud.stored("qos/start"));
        assertEquals(List.of("game.host"), mCloud.stored("qos/stop"));
        assertReports("log start 0", "tapd start 0", "tapdtemp start 0", "coutomepipe start 0", "qos START 0", "qos stop 0");
    }

    @Test
    public void failedAndUnhandledTasksAreReported() throws Exception {
        // Execution failures give 1003; the reserved .invalid name does not resolve.
        assertEquals(ERROR_TASK_EXECUTE_FAIL, general(param(DNS, "start", "no-such-host.invalid")));
        assertEquals(ERROR_TASK_EXECUTE_FAIL, general(param(LOG, "start", "/no/such/file")));
        // No template was posted in this test, so the read gets a non-2xx answer.
        assertEquals(ERROR_TASK_EXECUTE_FAIL, general(param(TAPDTEMP, "start", null)));
        // The tests expect 1002 for an unknown action, for ICMP as a general task, and for UDP or
        // a "pause" action as a monitor.
        assertEquals(ERROR_PARAM_TASK_INVALID, general(param(QOS, "pause", "game.host")));
        assertEquals(ERROR_PARAM_TASK_INVALID, general(param(ICMP, "start", "localhost")));
        assertEquals(ERROR_PARAM_TASK_INVALID, monitor(param(PING, "pause", "localhost")));
        assertEquals(ERROR_PARAM_TASK_INVALID, monitor(param(UDP, "start", "localhost")));
        assertReports("dns start 1003", "log start 1003", "tapdtemp start 1003", "qos pause 1002", "icmp start 1002",
                "ping pause 1002", "udp start 1002");
    }

    @Test
    public void closedGatesRefuseWithoutReporting() throws Exception {
        // With both switches off, both kinds are refused with 1001 even though every word is
        // listed.
        configure(false, ALL, false, ALL);
        assertEquals(ERROR_CONFIG_FUNC_CLOSE, general(param(COUTOMEPIPE, "start", null)));
        assertEquals(ERROR_CONFIG_FUNC_CLOSE, monitor(param(PING, "start", "localhost")));
        // With the switches on but the words not listed, the result is also 1001.
        configure(true, List.of("dns"), true, List.of("icmp"));
        assertEquals(ERROR_CONFIG_FUNC_CLOSE, general(param(COUTOMEPIPE, "start", null)));
        assertEquals(ERROR_CONFIG_FUNC_CLOSE, monitor(param(PING, "start", "localhost")));
        assertEquals(List.of(), mResults);
        assertReports();
    }

    @Test
    public void latencyMonitorSamplesUntilStopped() throws Exception {
        LocalTaskParam ping = param(PING, "start", "localhost");
        assertEquals(SUCCESS, monitor(ping));
        // With samples at 0 and 1 seconds, 1.5 seconds yields at least two.
        Thread.sleep(1500);
        ping.action = "stop";
        assertEquals(SUCCESS, monitor(ping));
        int samples = mResults.size();
        assertTrue(samples >= 2);
        assertTrue(mResults.stream().allMatch(sample -> sample.matches("ping:\\d+")));
        // A second wait longer than one period; an unchanged count shows that no sample came
        // through after stop.
        Thread.sleep(1500);
        assertEquals(samples, mResults.size());
        // Start and stop are each reported once; the samples themselves are not reported.
        assertReports("ping start 0", "ping stop 0");
    }
}

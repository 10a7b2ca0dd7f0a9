package com.soltavan.Backome.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.soltavan.Backome.enums.RobotCommand2;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.model.RobotInfo;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the device jobs rest on: model matching, screen choice, versions, status merging. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void modelMatchingIgnoresCaseAndNeedsTheWholeModelName() {
        assertTrue(RobotUtils.isModel("YG-BVLS-0012ab", RobotModel.ROBOT_YG_BVLS));
        assertTrue(RobotUtils.isModel("yg-bvls", RobotModel.ROBOT_YG_BVLS));
        assertFalse(RobotUtils.isModel("yg-bvlsx-1", RobotModel.ROBOT_YG_BVLS));
        assertTrue(RobotUtils.isModel("lamp-br-7", RobotModel.ROBOT_YG_BVLS, RobotModel.ROBOT_LAMP_BR));
        assertFalse(RobotUtils.isModel("", RobotModel.ROBOT_LAMP_BR));
        assertFalse(RobotUtils.isModel(null, RobotModel.ROBOT_LAMP_BR));
    }

    private static String screenOf(String subType, boolean cloud) {
        RobotInfo info = new RobotInfo();
        info.setSub_type(subType);
        info.setIsAwsRobot(cloud);
        return RobotUtils.getRobotIntent(RuntimeEnvironment.getApplication(), info).getComponent().getShortClassName();
    }

    @Test
    public void theControlScreenIsChosenByModelAndKind() {
        assertEquals(".activity.simple.LaserBvActivity", screenOf("yg-bvls-1", true));
        assertEquals(".activity.simple.LampRobotActivity", screenOf("lamp-br-1", true));
        assertEquals(".activity.simple.GyroM178Activity", screenOf("airob-m178-1", true));
        assertEquals(".activity.simple.GyroH320Activity", screenOf("unknown-9", true));
        assertEquals(".activity.simple.SRobotCtrlActivity", screenOf("unknown-9", false));
    }

    @Test
    public void versionsCompareNumberByNumber() {
        assertTrue(RobotUtils.isVersionAtLeast("1.10.0", "1.9.3"));
        assertFalse(RobotUtils.isVersionAtLeast("1.9.3", "1.10.0"));
        assertTrue(RobotUtils.isVersionAtLeast("3.6", "3.6.0"));
        assertTrue(RobotUtils.isVersionAtLeast("V3.6.1", "3.6.0"));
        assertFalse(RobotUtils.isVersionAtLeast("", "1.0"));
    }

    @Test
    public void aReportedStatusIsMergedAndAbsentKeysKeepTheirValues() throws Exception {
        RobotInfo info = new RobotInfo();
        info.mergeThingStatus(new JSONObject("{\"battery_level\":80,\"working_status\":\"AutoClean\"}"));
        assertEquals(80, info.getBattery_level());
        assertEquals(80, info.getmRobotStatus().getRobotPower());
        assertEquals(RobotCommand2.ROBOT_WORK_STATUS_WORKING.code, info.getmRobotStatus().getRobotStatus());

        info.mergeThingStatus(new JSONObject("{\"working_status\":\"BackCharging\"}"));
        assertEquals(80, info.getBattery_level());
        assertEquals(RobotCommand2.ROBOT_WORK_STATUS_GO_CHARGE.code, info.getmRobotStatus().getRobotStatus());

        info.mergeThingStatus(new JSONObject("{\"working_status\":\"Pause\"}"));
        assertEquals(RobotCommand2.ROBOT_WORK_STATUS_STANDBY.code, info.getmRobotStatus().getRobotStatus());
    }

    @Test
    public void unicodeEscapesInANameDecodeToAnyCharacterAndOtherBackslashesStay() {
        assertEquals("Tom's $5 box \\ hall", CommonUtils.decodeUnicodeEscapes("Tom\\u0027s \\u00245 box \\u005c hall"));
        assertEquals("C:\\users\\ann", CommonUtils.decodeUnicodeEscapes("C:\\users\\ann"));
    }

    @Test
    public void decompressingEmptyOrCutDataEndsAndGivesTheDataBack() throws Exception {
        java.util.zip.Deflater deflater = new java.util.zip.Deflater();
        deflater.setInput("{\"map\":[1,2,3]}".getBytes("UTF-8"));
        deflater.finish();
        byte[] whole = new byte[64];
        int n = deflater.deflate(whole);
        byte[] cut = java.util.Arrays.copyOf(whole, n / 2);
        byte[][] out = new byte[2][];
        Thread t = new Thread(() -> {
            out[0] = DeflateUtils.decompress(new byte[0]);
            out[1] = DeflateUtils.decompress(cut);
        });
        t.setDaemon(true);
        t.start();
        t.join(5000);
        assertFalse("decompress hangs", t.isAlive());
        assertEquals(0, out[0].length);
        assertTrue(java.util.Arrays.equals(cut, out[1]));
    }

    @Test
    public void aRequestWithParamsSendsThemAsItsBody() throws Exception {
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            byte[] body = x.getRequestBody().readAllBytes();
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        server.start();
        try {
            java.util.HashMap<String, Object> params = new java.util.HashMap<>();
            params.put("thing_name", "xs-x8-0a01");
            assertEquals("{\"thing_name\":\"xs-x8-0a01\"}", new com.soltavan.Backome.utils.net.HttpClient()
                    .getWithParams("http://127.0.0.1:" + server.getAddress().getPort() + "/maps", params));
        } finally {
            server.stop(0);
        }
    }
}

/*
 * Holds process-wide static upgrade state and maps a robot's working status string to an upgrade
 * part code. The static fields are shared by all callers until reset sets them back to false, 0
 * and 0.
 */
package com.soltavan.Backome.activity.simple;

import com.soltavan.Backome.model.RobotInfo;

public class UpgradeStatus {

    public static boolean upgrading = false;//是否正在升级中
    public static long upgradeStartTime = 0L;//升级开始时间
    public static int upgradeStage = 0;//升级阶段

    /**
     * Returns 1, 2 or 3 when the status starts with upgrading_ and contains wifi, vendor or
     * chassis, checked in that order, and 0 otherwise. A null status becomes "null" and so gives
     * 0.
     */
    public static int getUpgradingPart(RobotInfo robot) {
        if (robot == null) {
            return 0;
        }
        String status = robot.getWorking_status_str() + "";
        if (!status.startsWith("upgrading_")) {
            return 0;
        }
        if (status.contains("wifi")) {
            return 1;
        }
        if (status.contains("vendor")) {
            return 2;
        }
        if (status.contains("chassis")) {
            return 3;
        }
        return 0;
    }

    public static void reset() {
        upgrading = false;
        upgradeStartTime = 0L;
        upgradeStage = 0;
    }

}

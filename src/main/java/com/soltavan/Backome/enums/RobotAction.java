/*
 * Lists the robot actions, each paired with a fixed integer code running from 0 for idle up to 17
 * for feeding.
 */
package com.soltavan.Backome.enums;

public enum RobotAction {
    ACTION_IDLE(0),
    ACTION_SWING(1),
    ACTION_WALTZ(2),
    ACTION_ROTATION(3),
    ACTION_CREEP(4),
    ACTION_BEEP(5),
    ACTION_SHOCK(6),
    ACTION_SPIN_180(7),
    ACTION_FLIP(8),
    ACTION_PIVOT(9),
    ACTION_MOVE_FRONT_BACK(10),
    ACTION_SHOCK_BACK(11),
    ACTION_FAST_SPIN(12),
    ACTION_TOTTER_FRONT(13),
    ACTION_MOVE_S_MODE(14),
    ACTION_MOVE_ROUND(15),
    ACTION_MOVE_8_MODE(16),
    ACTION_FEEDING(17);

    /**
     * In every constant shown this equals the ordinal, so reordering constants would break that
     * match.
     */
    public final int code;

    RobotAction(int code) {
        this.code = code;
    }
}

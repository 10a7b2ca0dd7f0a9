package robotstore;

import com.soltavan.Backome.model.RobotInfo;

import java.util.ArrayList;

/**
 * The one store of the robots shown on the home screen, shared by every screen. MainActivity
 * rebuilds the list in place (clean, wifi, then cloud robots); other screens look a robot up by
 * its thing name.
 */
public class RobotInfoManager {
    private static RobotInfoManager instance;

    private final ArrayList<RobotInfo> robotList = new ArrayList<>();

    private RobotInfoManager() {
    }

    public static synchronized RobotInfoManager getInstance() {
        if (instance == null) {
            instance = new RobotInfoManager();
        }
        return instance;
    }

    /**
     * The shared list itself, not a copy: callers clear and fill it in place.
     */
    public ArrayList<RobotInfo> getRobotList() {
        return robotList;
    }

    /**
     * The first robot whose thing name equals thingName, ignoring case; null when none does.
     */
    public RobotInfo getRobotInfo(String thingName) {
        if (thingName == null) {
            return null;
        }
        for (RobotInfo robotInfo : robotList) {
            if (thingName.equalsIgnoreCase(robotInfo.getThing_Name())) {
                return robotInfo;
            }
        }
        return null;
    }

    public void clear() {
        robotList.clear();
    }
}

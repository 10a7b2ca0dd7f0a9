/*
 * A singleton holding, in memory, one owner's robot display order as a list of JIDs, and saving
 * changes to the database on a background executor. setOrder must come first with the owner and
 * the stored order. Until then, or for any other owner, mergeAndSortRobots and refreshOrder return
 * without effect. mergeAndSortRobots puts unknown robots at the front of the order and reorders
 * the caller's list in place to match. refreshOrder rebuilds the order from a contact list,
 * keeping absent robots at their former positions.
 */
package com.soltavan.Backome.utils;

import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.database.DatabaseManager;
import com.soltavan.Backome.executor.BackgroundExecutor;
import com.soltavan.Backome.model.RobotInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 机器人排序管理
 */
public class RobotOrderManager {
    private String currentJid;
    private List<String> jidOrder;
    /**
     * Created eagerly in the static block below, so getInstance never returns null.
     */
    private static RobotOrderManager instance;

    public static RobotOrderManager getInstance() {
        return instance;
    }

    static {
        instance = new RobotOrderManager();
    }

    /**
     * 构造函数单例
     */
    private RobotOrderManager() {

    }

    /**
     * 获取机器人jid
     * @param robot 当前机器人
     * @return jid
     */
    private String getJid(RobotInfo robot) {
        // A robot whose contact is null throws NullPointerException here.
        return robot.getContact().getJID();
    }

    /**
     * 在后台保存机器人排序到数据库
     * @param owner 主人
     * @param jids jid列表
     */
    private void saveOrder(final String owner, List<String> jids) {
        // The DAO receives a read-only copy of jids, and the write runs later on the background
        // executor.
        final List<String> order = Collections.unmodifiableList(new ArrayList<>(jids));
        // Runs later on the executor: the table is created before the numbers are replaced, so the
        // write also works for an owner with no table yet.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                DatabaseManager.getInstance(TApplication.getInstance()).getRobotDao().createTable(owner);
                DatabaseManager.getInstance(TApplication.getInstance()).getRobotDao().replaceNumbers(owner, order);
            }
        });
    }

    /**
     * 合并和分类机器人
     * 排序方案：
     * 将新的机器人放在列表前面
     * 将未排序的机器人放在列表后面
     * @param owner 主人
     * @param newRobots 新的机器人列表信息
     */
    public void mergeAndSortRobots(String owner, List<RobotInfo> newRobots) {
        // Only the owner last given to setOrder is handled.
        if (currentJid == null || jidOrder == null || !currentJid.equals(owner)) {
            // 没有当前主人的排序信息，不处理
            return;
        }

        List<String> newMacJids = new ArrayList<>();
        for (RobotInfo robot : newRobots) {
            // Despite its name, the flag is true when the robot's JID is already in the stored
            // order.
            boolean isNullMac = false;
            for (String macJid : jidOrder) {
                if (getJid(robot).equals(macJid)) {
                    isNullMac = true;
                    break;
                }
            }
            if (!isNullMac) {
                newMacJids.add(getJid(robot));
            }
        }
        // New JIDs go to the front in the order they appear in newRobots, e.g. order [B,C] and
        // robots [A,C,D] give [A,D,B,C].
        if (newMacJids.size() != 0) {
            // 将新机器人加到jids列表最前面
            jidOrder.addAll(0, newMacJids);
            // 保存order到数据库
            saveOrder(owner, jidOrder);
        }

        // count marks the already-sorted prefix of newRobots, and each matching robot is moved to
        // index count. With order [A,D,B,C] and robots [A,C,D], the result is [A,D,C].
        int count = 0;
        for(int i = 0; i < jidOrder.size(); i++){
            for (int j = count; j < newRobots.size(); j++) {
                if (jidOrder.get(i).equals(getJid(newRobots.get(j)))) {
                    newRobots.add(count, newRobots.remove(j));
                    count++;
                }
            }
        }
    }

    /**
     * 设置机器人排序
     * @param owner 主人
     * @param jidlist 机器人jid列表
     */
    public void setOrder(String owner, ArrayList<String> jidlist) {
        // Keeps the caller's list itself, so later changes made here show up in that list and the
        // reverse.
        jidOrder = jidlist;
        currentJid = owner;
    }

    /**
     * 刷新机器人的顺序
     *
     * @param owner
     * @param contacts
     */
    public void refreshOrder(String owner, List<RobotInfo> contacts) {
        if (currentJid == null || jidOrder == null || !currentJid.equals(owner)) {
            return;
        }
        // Starts from the contacts' order, then puts each old JID missing from the contacts back
        // at its old index, e.g. order [A,B,C] and contacts [C,A] give [C,B,A].
        List<String> macJids = new ArrayList<>();
        for (RobotInfo contact : contacts) {
            macJids.add(getJid(contact));
        }
        for (int i = 0; i < jidOrder.size(); i++) {
            if (!macJids.contains(jidOrder.get(i))) {
                macJids.add(i, jidOrder.get(i));
            }
        }
        // Changes the stored list in place, so the list passed to setOrder sees the new order too.
        jidOrder.clear();
        jidOrder.addAll(macJids);
        saveOrder(owner, jidOrder);
    }


}

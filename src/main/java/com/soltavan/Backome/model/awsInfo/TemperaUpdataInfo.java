/*
 * Models a shadow update whose state.desired part carries a control mode, seven per-day strings, a
 * set value, hour, minute and week numbers, and a group of status, lock and adjustment values.
 * Callers fill the fields they need on a DesiredBean, nest it in a StateBean and set that on the
 * outer object. The sample JSON in the doc comment shows only control_mode.
 */
package com.soltavan.Backome.model.awsInfo;

/**
 * @ClassName: TemperaUpdataInfo
 * @Description: Shadow updata topic message
 */

public class TemperaUpdataInfo {

    /**
     * state : {"desired":{"control_mode":"965A"}}
     */

    private StateBean state;

    public StateBean getState() {
        return state;
    }

    public void setState(StateBean state) {
        this.state = state;
    }

    public static class StateBean {
        /**
         * desired : {"control_mode":"965A"}
         */

        private DesiredBean desired;

        public DesiredBean getDesired() {
            return desired;
        }

        public void setDesired(DesiredBean desired) {
            this.desired = desired;
        }

        public static class DesiredBean {
            /**
             * control_mode : 965A
             */

            private String control_mode;
            /**
             * The field names Mon through Sun, and so any key matched to them, are spelled exactly
             * Mon, Tues, Wed, Thur, Fri, Sat and Sun, including the four-letter Tues and Thur. All
             * seven are strings.
             */
            private String Mon;
            private String Tues;
            private String Wed;
            private String Thur;
            private String Fri;
            private String Sat;
            private String Sun;
            /**
             * set_tem is the only double, so it can hold fractional values such as 22.5; every
             * other number in this bean is an int.
             */
            private double set_tem;
            /**
             * hour, min and week are plain ints and this class checks no range, so a setter stores
             * any value, including a negative one.
             */
            private int hour;
            private int min;
            /**
             * Every primitive field here starts at 0 when it is never set. An unset hour, min,
             * week, set_tem or tem_cal therefore reads the same as an explicit 0, while string
             * fields start as null.
             */
            private int week;
            private String bgl;
            private String tem_uint;
            private String poweron_state;
            /**
             * Freeze_protect has a capitalised field name, unlike poweron_state, safe_lock and
             * workmode, so its spelling differs from theirs.
             */
            private String Freeze_protect;
            /**
             * working_status and workmode are separate strings, and setting one leaves the other
             * unchanged.
             */
            private String working_status;
            private String safe_lock;
            private String workmode;
            /**
             * tem_cal, inter_sen_cal, outer_sen_cal and outer_sen_top are ints, and their setters
             * store any value, negative ones included.
             */
            private int tem_cal;
            private int inter_sen_cal;
            private int outer_sen_cal;
            private int outer_sen_top;

            public String getBgl() {
                return bgl;
            }

            public String getControl_mode() {
                return control_mode;
            }

            public String getFreeze_protect() {
                return Freeze_protect;
            }

            public String getFri() {
                return Fri;
            }

            public int getHour() {
                return hour;
            }

            public int getInter_sen_cal() {
                return inter_sen_cal;
            }

            public int getMin() {
                return min;
            }

            public String getMon() {
                return Mon;
            }

            public int getOuter_sen_cal() {
                return outer_sen_cal;
            }

            public int getOuter_sen_top() {
                return outer_sen_top;
            }

            public String getPoweron_state() {
                return poweron_state;
            }

            public String getSafe_lock() {
                return safe_lock;
            }

            public String getSat() {
                return Sat;
            }

            public double getSet_tem() {
                return set_tem;
            }

            public String getSun() {
                return Sun;
            }

            public int getTem_cal() {
                return tem_cal;
            }

            public String getTem_uint() {
                return tem_uint;
            }

            public String getThur() {
                return Thur;
            }

            public String getTues() {
                return Tues;
            }

            public String getWed() {
                return Wed;
            }

            public int getWeek() {
                return week;
            }

            public String getWorking_status() {
                return working_status;
            }

            public String getWorkmode() {
                return workmode;
            }

            public void setBgl(String bgl) {
                this.bgl = bgl;
            }

            public void setControl_mode(String control_mode) {
                this.control_mode = control_mode;
            }

            /**
             * The assignment needs no this. because the parameter freeze_protect differs from the
             * field Freeze_protect in case, so the bare name refers to the field. The day setters
             * such as setMon work the same way.
             */
            public void setFreeze_protect(String freeze_protect) {
                Freeze_protect = freeze_protect;
            }

            public void setFri(String fri) {
                Fri = fri;
            }

            public void setHour(int hour) {
                this.hour = hour;
            }

            public void setInter_sen_cal(int inter_sen_cal) {
                this.inter_sen_cal = inter_sen_cal;
            }

            public void setMin(int min) {
                this.min = min;
            }

            public void setMon(String mon) {
                Mon = mon;
            }

            public void setOuter_sen_cal(int outer_sen_cal) {
                this.outer_sen_cal = outer_sen_cal;
            }

            public void setOuter_sen_top(int outer_sen_top) {
                this.outer_sen_top = outer_sen_top;
            }

            public void setPoweron_state(String poweron_state) {
                this.poweron_state = poweron_state;
            }

            public void setSafe_lock(String safe_lock) {
                this.safe_lock = safe_lock;
            }

            public void setSat(String sat) {
                Sat = sat;
            }

            public void setSet_tem(double set_tem) {
                this.set_tem = set_tem;
            }

            public void setSun(String sun) {
                Sun = sun;
            }

            public void setTem_cal(int tem_cal) {
                this.tem_cal = tem_cal;
            }

            public void setTem_uint(String tem_uint) {
                this.tem_uint = tem_uint;
            }

            public void setThur(String thur) {
                Thur = thur;
            }

            public void setTues(String tues) {
                Tues = tues;
            }

            public void setWed(String wed) {
                Wed = wed;
            }

            public void setWeek(int week) {
                this.week = week;
            }

            public void setWorking_status(String working_status) {
                this.working_status = working_status;
            }

            public void setWorkmode(String workmode) {
                this.workmode = workmode;
            }
        }
    }
}

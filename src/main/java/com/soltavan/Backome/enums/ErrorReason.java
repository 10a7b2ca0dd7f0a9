/*
 * Maps numeric error codes to Android string resources that describe an error: an array of message
 * ids, an array of hint ids and one title id for each code. Callers pass a code to fromCode, which
 * scans the constants and returns the matching entry or REASON_empty, and then read the public
 * fields to load text. Many entries point at string ids named after another code, so editing one
 * string can change the text of several errors.
 */
package com.soltavan.Backome.enums;

import com.soltavan.Backome.R;

public enum ErrorReason {
    /**
     * Each entry is built as (code, message ids, hint ids, title id). In the id names, group 1
     * sits in messageResIds, group 2 in hintResIds and group 3 in titleResId.
     */
    REASON_1(1,new int[]{R.string.reason_1_1_1,R.string.reason_1_1_2},new int[]{R.string.reason_1_2_1,R.string.reason_1_2_2},R.string.reason_1_3_1),
    REASON_2(2,new int[]{R.string.reason_2_1_1,R.string.reason_2_1_2},new int[]{R.string.reason_2_2_1},R.string.reason_2_3_1),
    REASON_4(4,new int[]{R.string.reason_4_1_1,R.string.reason_4_1_2},new int[]{R.string.reason_4_2_1},R.string.reason_4_3_1),
    REASON_5(5,new int[]{R.string.reason_5_1_1,R.string.reason_5_1_2},new int[]{R.string.reason_5_2_1},R.string.reason_5_3_1),
    REASON_6(6,new int[]{R.string.reason_6_1_1,R.string.reason_6_1_2,R.string.reason_6_1_3},new int[]{R.string.reason_6_2_1},R.string.reason_6_3_1),
    REASON_7(7,new int[]{R.string.reason_7_1_1,R.string.reason_7_1_2},new int[]{R.string.reason_7_2_1,R.string.reason_7_2_2},R.string.reason_7_3_1),
    REASON_8(8,new int[]{R.string.reason_8_1_1,R.string.reason_8_1_2,R.string.reason_8_1_3},new int[]{R.string.reason_8_2_1,R.string.reason_8_2_2},R.string.reason_8_3_1),
    REASON_9(9,new int[]{R.string.reason_9_1_1},new int[]{R.string.reason_9_2_1},R.string.reason_9_3_1),
    REASON_60002(60002,new int[]{R.string.reason_60002_1_1,R.string.reason_60002_1_2},new int[]{R.string.reason_60002_2_1},R.string.reason_60002_3_1),
    REASON_60003(60003,new int[]{R.string.reason_60003_1_1,R.string.reason_60003_1_2},new int[]{R.string.reason_60003_2_1},R.string.reason_60003_3_1),
    REASON_60004(60004,new int[]{R.string.reason_60004_1_1,R.string.reason_60004_1_2,R.string.reason_60004_1_3},new int[]{R.string.reason_60004_2_1,R.string.reason_60004_2_2},R.string.reason_60004_3_1),
    REASON_60005(60005,new int[]{R.string.reason_60005_1_1,R.string.reason_60005_1_2,R.string.reason_60005_1_3},new int[]{R.string.reason_60005_2_1,R.string.reason_60005_2_2},R.string.reason_60005_3_1),
    REASON_60006(60006,new int[]{R.string.reason_60006_1_1,R.string.reason_60006_1_2,R.string.reason_60006_1_3},new int[]{R.string.reason_60006_2_1},R.string.reason_60006_3_1),
    /**
     * A title id of 0 is not a valid Android resource id. Entries like this one have no title, and
     * loading titleResId without first checking for 0 would throw a resource-not-found error.
     */
    REASON_60007(60007, new int[]{R.string.reason_60007_1_1,R.string.reason_60007_1_2}, new int[]{R.string.reason_60007_2_1},0),
    REASON_60008(60008, new int[]{R.string.reason_60008_1_1,R.string.reason_60008_1_2}, new int[]{R.string.reason_60008_2_1},0),
    REASON_60009(60009,new int[]{R.string.reason_60009_1_1,R.string.reason_60009_1_2},new int[]{R.string.reason_60009_2_1,R.string.reason_60009_2_2},R.string.reason_60009_3_1),
    REASON_60011(60011, new int[]{R.string.reason_60011_1_1,R.string.reason_60011_1_2}, new int[]{R.string.reason_60011_2_1,R.string.reason_60011_2_2},R.string.reason_60011_3_1),
    REASON_60013(60013, new int[]{R.string.reason_60013_1_1,R.string.reason_60013_1_2}, new int[]{R.string.reason_60013_2_1},R.string.reason_60013_3_1),
    REASON_60014(60014, new int[]{R.string.reason_60014_1_1,R.string.reason_60014_1_2}, new int[]{R.string.reason_60014_2_1},R.string.reason_60014_3_1),
    /**
     * messageResIds is null here, as it is in REASON_60032 and REASON_empty. Readers must handle a
     * null array, not only an empty one.
     */
    REASON_60016(60016, null, new int[]{R.string.reason_60016_2_1},0),
    /**
     * This entry takes its third message, its hints and its title from the code-6 strings.
     * REASON_60019, REASON_60022 and others below borrow ids in the same way.
     */
    REASON_60017(60017, new int[]{R.string.reason_60017_1_1,R.string.reason_60017_1_2,R.string.reason_6_1_3}, new int[]{R.string.reason_6_2_1},R.string.reason_6_3_1),
    REASON_60018(60018, new int[]{R.string.reason_60018_1_1}, new int[]{R.string.reason_60018_2_1},R.string.reason_60018_3_1),
    REASON_60019(60019, new int[]{R.string.reason_60019_1_1,R.string.reason_60019_1_2,R.string.reason_6_1_3}, new int[]{R.string.reason_6_2_1},R.string.reason_6_3_1),
    REASON_60020(60020,new int[]{R.string.reason_60020_1_1,R.string.reason_60020_1_2},new int[]{R.string.reason_60002_2_1},R.string.reason_60002_3_1),
    REASON_60021(60021,new int[]{R.string.reason_60021_1_1,R.string.reason_60021_1_2},new int[]{R.string.reason_60003_2_1},R.string.reason_60003_3_1),
    REASON_60022(60022,new int[]{R.string.reason_60006_1_1,R.string.reason_60006_1_2,R.string.reason_60006_1_3},new int[]{R.string.reason_60006_2_1},R.string.reason_60006_3_1),
    REASON_60023(60023,new int[]{R.string.reason_8_1_1,R.string.reason_8_1_2,R.string.reason_8_1_3},new int[]{R.string.reason_8_2_1,R.string.reason_8_2_2},R.string.reason_8_3_1),
    REASON_60024(60024, new int[]{R.string.reason_60024_1_1}, new int[]{R.string.reason_60007_2_1},0),
    REASON_60025(60025, new int[]{R.string.reason_60007_1_1,R.string.reason_60007_1_2,R.string.reason_9_2_1}, new int[]{R.string.reason_60007_2_1,R.string.reason_9_3_1},0),
    REASON_60026(60026,new int[]{R.string.reason_60014_1_1,R.string.reason_60014_1_2},new int[]{R.string.reason_60014_2_1},R.string.reason_60014_3_1),
    REASON_60027(60027, new int[]{R.string.reason_60011_1_1,R.string.reason_60011_1_2}, new int[]{R.string.reason_60011_2_1,R.string.reason_60011_2_2},R.string.reason_60011_3_1),
    REASON_60028(60028,new int[]{R.string.reason_60028_1_1,R.string.reason_60028_1_2},new int[]{R.string.reason_60028_2_1,R.string.reason_60028_2_2,R.string.reason_60007_2_1},0),
    REASON_60029(60029,new int[]{R.string.reason_60029_1_1,R.string.reason_60029_1_2},new int[]{R.string.reason_60029_2_1,R.string.reason_60029_2_2,R.string.reason_60007_2_1},R.string.reason_60011_3_1),
    REASON_60030(60030,new int[]{R.string.reason_60030_1_1,R.string.reason_60030_1_2,R.string.reason_60030_1_3,R.string.reason_60030_1_4},new int[]{R.string.reason_60030_2_1,R.string.reason_60030_2_2,R.string.reason_60030_2_3,R.string.reason_60007_2_1},0),
    REASON_60031(60031,new int[]{R.string.reason_2_1_1,R.string.reason_2_1_2},new int[]{R.string.reason_2_2_1},R.string.reason_2_3_1),
    REASON_60032(60032, null, new int[]{R.string.reason_60032_2_1,R.string.reason_60004_2_2},0),
    REASON_60033(60033,new int[]{R.string.reason_60033_1_1},new int[]{R.string.reason_60033_2_1},R.string.reason_60033_3_1),
    /**
     * REASON_ERC_ entries carry codes that differ from the number in their name. For example,
     * fromCode(61291) returns REASON_ERC_60007, which reuses the string ids of REASON_60007.
     */
    REASON_ERC_60007(61291, new int[]{R.string.reason_60007_1_1,R.string.reason_60007_1_2}, new int[]{R.string.reason_60007_2_1},0),
    REASON_ERC_60002(61286,new int[]{R.string.reason_60002_1_1,R.string.reason_60002_1_2},new int[]{R.string.reason_60002_2_1},R.string.reason_60002_3_1),
    REASON_ERC_60003(61287,new int[]{R.string.reason_60003_1_1,R.string.reason_60003_1_2},new int[]{R.string.reason_60003_2_1},R.string.reason_60003_3_1),
    REASON_ERC_2(1286,new int[]{R.string.reason_2_1_1,R.string.reason_2_1_2},new int[]{R.string.reason_2_2_1},R.string.reason_2_3_1),
    REASON_ERC_60031(61315,new int[]{R.string.reason_2_1_1,R.string.reason_2_1_2},new int[]{R.string.reason_2_2_1},R.string.reason_2_3_1),
    REASON_ERC_60008(61292, new int[]{R.string.reason_60008_1_1,R.string.reason_60008_1_2}, new int[]{R.string.reason_60008_2_1},0),
    REASON_ERC_8(1292,new int[]{R.string.reason_8_1_2,R.string.reason_8_1_3},new int[]{R.string.reason_8_2_1,R.string.reason_8_2_2},R.string.reason_8_3_1),
    REASON_ERC_60023(61307,new int[]{R.string.reason_8_1_1,R.string.reason_8_1_2,R.string.reason_8_1_3},new int[]{R.string.reason_8_2_1,R.string.reason_8_2_2},R.string.reason_8_3_1),
    REASON_ERC_6(1290,new int[]{R.string.reason_6_1_1,R.string.reason_6_1_2,R.string.reason_6_1_3},new int[]{R.string.reason_6_2_1},R.string.reason_6_3_1),
    /**
     * This fallback entry has code 0, null message and hint arrays, and a title id of 0.
     * fromCode(0) returns it as well.
     */
    REASON_empty(0,null,null,0),
    ;

    /**
     * Every entry has a distinct code, so a code matches at most one entry and the scan order in
     * fromCode never changes the result.
     */
    public final int code;
    /**
     * final fixes only the array reference. The elements stay writable and are shared by every
     * reader of the constant.
     */
    public final int[] messageResIds;
    public final int[] hintResIds;
    public final int titleResId;

    /**
     * Stores the arrays exactly as passed, without copying, so the literals in the entry list are
     * the very arrays that callers read.
     */
    ErrorReason(int code, int[] messageResIds, int[] hintResIds,int titleResId) {
        this.code = code;
        this.messageResIds = messageResIds;
        this.hintResIds = hintResIds;
        this.titleResId = titleResId;
    }

    /**
     * Performs a linear scan over values(), which builds a new array on every call. For example,
     * fromCode(60008) returns REASON_60008, while fromCode(3) or fromCode(60010) matches no entry
     * and falls through.
     */
    public static ErrorReason fromCode(int code) {
        for (ErrorReason reason : values()) {
            if (reason.code == code) {
                return reason;
            }
        }
        // An unknown code gets REASON_empty rather than null. The result itself can be used
        // without a null check, but its arrays are null.
        return REASON_empty; // 默认值
    }
}

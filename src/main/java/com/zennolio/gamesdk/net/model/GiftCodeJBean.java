/*
 * Claim reply. Callback sends it to onNext when ret is 1, and to onErrorData when a failed reply
 * still carries a data block.
 */
package com.zennolio.gamesdk.net.model;

/**
 * 领取礼包应答：成功时 code 为礼包码；失败时 data 说明缺少的条件
 */
public class GiftCodeJBean extends BaseData {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The flags are independent, so one reply can report several unmet conditions.
     */
    public static class DataBean {
        private boolean needPayMore;
        private boolean needBindPhone;
        private boolean needBindIdCard;

        public boolean isNeedPayMore() {
            return needPayMore;
        }

        public boolean isNeedBindPhone() {
            return needBindPhone;
        }

        public boolean isNeedBindIdCard() {
            return needBindIdCard;
        }
    }
}

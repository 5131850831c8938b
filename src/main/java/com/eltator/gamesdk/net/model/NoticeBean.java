package com.eltator.gamesdk.net.model;

import com.zennolio.gamesdk.net.model.BaseData;

/**
 * pmd（跑马灯）的应答
 */
public class NoticeBean extends BaseData {
}
